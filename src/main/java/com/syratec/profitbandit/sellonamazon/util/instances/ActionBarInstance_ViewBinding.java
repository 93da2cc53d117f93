/*
 * Binds ActionBarInstance to its inflated action bar view. The constructor looks up each of the
 * six views by id, stores them in the target's public fields and gives each of the four buttons a
 * debounced click listener that calls the matching handler on the target. It keeps the four
 * clickable views so that unbind can detach their listeners and clear every field. Unbind can run
 * only once.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.views.CustomEditText;

public class ActionBarInstance_ViewBinding implements Unbinder {
  public ActionBarInstance target;

  /**
   * The scan button view, kept so unbind can remove its listener; the next three fields do the
   * same for back, menu and microphone.
   */
  public View view7f090261;

  public View view7f090073;

  public View view7f0901a1;

  public View view7f0901a6;

  public ActionBarInstance_ViewBinding(final ActionBarInstance target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.action_bar_scan_button, "field 'scanButton' and method 'scanButtonClicked'");
    target.scanButton = Utils.castView(view, R.id.action_bar_scan_button, "field 'scanButton'", ImageButton.class);
    view7f090261 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls scanButtonClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_back_button, "field 'backButton' and method 'backButtonClicked'");
    target.backButton = Utils.castView(view, R.id.action_bar_back_button, "field 'backButton'", ImageButton.class);
    view7f090073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_menu_button, "field 'menuButton' and method 'menuButtonClicked'");
    target.menuButton = Utils.castView(view, R.id.action_bar_menu_button, "field 'menuButton'", ImageButton.class);
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bar_microphone_button, "field 'microphoneButton' and method 'microphoneButtonClicked'");
    target.microphoneButton = Utils.castView(view, R.id.action_bar_microphone_button, "field 'microphoneButton'", ImageButton.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.microphoneButtonClicked();
      }
    });
    // The search field and title have no click handlers, so no view reference is kept for them.
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.action_bar_search_fields_edit_text, "field 'searchEditText'", CustomEditText.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.action_bar_title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionBarInstance target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the guarded methods of ActionBarInstance do nothing afterwards.
    target.scanButton = null;
    target.backButton = null;
    target.menuButton = null;
    target.microphoneButton = null;
    target.searchEditText = null;
    target.titleTextView = null;

    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f090073.setOnClickListener(null);
    view7f090073 = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
  }
}
