/*
 * Fills a GsCountriesSpinnerArrayAdapter$ViewHolder's text1TextView with the row view whose id is
 * the platform's android.R.id.text1, and fails if that view is absent or is not a TextView. unbind
 * clears that field and the target. A second call to unbind throws IllegalStateException.
 */
package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GsCountriesSpinnerArrayAdapter$ViewHolder target;

  public GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding(GsCountriesSpinnerArrayAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.text1TextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GsCountriesSpinnerArrayAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1TextView = null;
  }
}
