/*
 * Binds two views from the inflated hierarchy to GreatScoutActivity: the main wrapper, typed as
 * SoftKeyboardHandledCoordinatorLayout, and a hidden focusable view. unbind clears both and
 * rejects a second call.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.views.SoftKeyboardHandledCoordinatorLayout;

public class GreatScoutActivity_ViewBinding implements Unbinder {
  public GreatScoutActivity target;

  public GreatScoutActivity_ViewBinding(GreatScoutActivity target, View source) {
    this.target = target;

    target.mainWrapper = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_main_wrapper, "field 'mainWrapper'", SoftKeyboardHandledCoordinatorLayout.class);
    // Plain findRequiredView keeps this field as a generic View with no type check, unlike
    // mainWrapper.
    target.dummyFocusableView = Utils.findRequiredView(source, R.id.view_greatScout_hiddenFocusableView, "field 'dummyFocusableView'");
  }

  @Override
  public void unbind() {
    GreatScoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainWrapper = null;
    target.dummyFocusableView = null;
  }
}
