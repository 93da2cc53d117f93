/*
 * Looks up the platform text1 TextView in a row view and stores it in a
 * ConditionsSpinnerArrayAdapter.ViewHolder; unbind clears it and throws if called a second time.
 */
package com.syratec.profitbandit.sellonamazon.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ConditionsSpinnerArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ConditionsSpinnerArrayAdapter.ViewHolder target;

  public ConditionsSpinnerArrayAdapter$ViewHolder_ViewBinding(
      ConditionsSpinnerArrayAdapter.ViewHolder target, View source) {
    this.target = target;

    // The layout passed to the adapter must contain android.R.id.text1.
    target.text1TextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ConditionsSpinnerArrayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1TextView = null;
  }
}
