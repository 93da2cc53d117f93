/*
 * Links the two chooser buttons of ProNonProChooserActivity to its fields and click handlers, and
 * removes those links on unbind. The constructor finds each required view inside the source view
 * and casts it to Button. It stores the button on the target and in this object's own field, then
 * attaches a debouncing listener that calls the matching handler. unbind may run only once; it
 * clears the target fields and both listeners.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class ProNonProChooserActivity_ViewBinding implements Unbinder {
  public ProNonProChooserActivity target;

  /**
   * Kept here so unbind can still remove the listener after the target's button fields have been
   * cleared.
   */
  public View view7f0900b9;

  public View view7f0902af;

  public ProNonProChooserActivity_ViewBinding(final ProNonProChooserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.continue_pro_subscription_button, "field 'continueProAccountButton' and method 'onContinueProAccountButtonClick'");
    target.continueProAccountButton = Utils.castView(view, R.id.continue_pro_subscription_button, "field 'continueProAccountButton'", Button.class);
    view7f0900b9 = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one is
    // handled, so one tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueProAccountButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_scouting_button, "field 'startScoutingButton' and method 'onStartScoutingButtonClick'");
    target.startScoutingButton = Utils.castView(view, R.id.start_scouting_button, "field 'startScoutingButton'", Button.class);
    view7f0902af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartScoutingButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProNonProChooserActivity target = this.target;
    // target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueProAccountButton = null;
    target.startScoutingButton = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0902af.setOnClickListener(null);
    view7f0902af = null;
  }
}
