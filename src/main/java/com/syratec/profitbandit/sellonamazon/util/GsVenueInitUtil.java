/*
 * Makes sure the non-pro country and currency preferences hold usable values. An unset country, or
 * the "0_none" marker, is replaced with "com", and the currency is derived from it. Then,
 * separately, an empty currency is filled from whatever country is stored. The country is fixed
 * first so that the currency lookup sees the final country.
 */
package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;
import android.text.TextUtils;

import com.syratec.profitbandit.sellonamazon.main.App;

public class GsVenueInitUtil {
    public static void saveNonProValuesInPrefs(Context ctx) {
        if (ctx == null)
            return;
        if (App.Companion.getPrefs().getNonProCountrySharedPreferences() == null || App.Companion.getPrefs().getNonProCountrySharedPreferences().equals("0_none")) {
            App.Companion.getPrefs().setNonProCountrySharedPreferences("com");
            App.Companion.getPrefs().setNonProCurrencySharedPreferences(Utilities.getCurrencyForLocaleStringGs(ctx, App.Companion.getPrefs().getNonProCountrySharedPreferences()));
        }

        if (App.Companion.getPrefs().getNonProCurrencySharedPreferences() == null || TextUtils.isEmpty(App.Companion.getPrefs().getNonProCurrencySharedPreferences())) {
            App.Companion.getPrefs().setNonProCurrencySharedPreferences(Utilities.getCurrencyForLocaleStringGs(ctx, App.Companion.getPrefs().getNonProCountrySharedPreferences()));
        }

    }
}
