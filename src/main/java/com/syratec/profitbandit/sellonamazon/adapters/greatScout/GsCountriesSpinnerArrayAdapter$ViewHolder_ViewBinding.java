package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Looks up android.R.id.text1 as a TextView in the given row view.
 */
public class GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding implements Unbinder {

  public GsCountriesSpinnerArrayAdapter$ViewHolder_ViewBinding(GsCountriesSpinnerArrayAdapter$ViewHolder target,
      View source) {
    TextView text1TextView = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1TextView'", TextView.class);
    // The view holder has no field to receive the found view.
    throw null;
  }

  @Override
  public void unbind() {
    // Every call throws.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
