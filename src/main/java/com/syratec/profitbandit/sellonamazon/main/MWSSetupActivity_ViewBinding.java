/*
 * ButterKnife binding for MWSSetupActivity. It looks up the radio button and progress bar by id,
 * stores them on the activity, and sends clicks on the switch-to-non-pro view to
 * onSwitchToNonProButtonClick through a debouncing listener. unbind clears those fields and the
 * listener.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;

public class MWSSetupActivity_ViewBinding implements Unbinder {
  public MWSSetupActivity target;

  public View view2131296962;

  public MWSSetupActivity_ViewBinding(final MWSSetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.amazonComRadioButton = Utils.findRequiredViewAsType(source, R.id.amazon_com_radio_button, "field 'amazonComRadioButton'", RadioButton.class);
    target.mwsProgressBar = Utils.findRequiredViewAsType(source, R.id.mws_progress_loading_circle, "field 'mwsProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.switch_to_non_pro_button, "method 'onSwitchToNonProButtonClick'");
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchToNonProButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MWSSetupActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amazonComRadioButton = null;
    target.mwsProgressBar = null;

    // Removing the listener drops the activity reference that the anonymous listener holds.
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
  }
}
