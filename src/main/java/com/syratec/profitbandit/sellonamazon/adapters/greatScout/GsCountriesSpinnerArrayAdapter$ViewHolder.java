package com.syratec.profitbandit.sellonamazon.adapters.greatScout;

/**
 * Holds no fields. Instances carry only their type.
 */
public class GsCountriesSpinnerArrayAdapter$ViewHolder {
}
