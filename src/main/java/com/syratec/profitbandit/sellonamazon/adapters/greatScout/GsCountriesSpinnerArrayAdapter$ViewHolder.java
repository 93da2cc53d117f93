package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

import android.widget.TextView;

/**
 * Holds the row's text view, which its view binding finds by android.R.id.text1.
 */
public class GsCountriesSpinnerArrayAdapter$ViewHolder {
  public TextView text1TextView;
}
