/*
 * Tests Utilities' tables that map between country ids, locale strings, marketplace ids, endpoints
 * and currencies. It also tests GsVenueInitUtil storing the non-Pro country and currency in Prefs,
 * and AmazonUtil's SKU format. The lookups must invert one another for each of the eight country
 * ids. The venue test depends on call order: Prefs must be installed on App.Companion before the
 * helper writes to it.
 */
package com.syratec.profitbandit.sellonamazon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.Prefs;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Test
    public void eachMarketplaceLooksUpBothWays() {
        // Country ids 1 to 8 are the supported marketplaces; each lookup must lead back to the id
        // it started from.
        for (int countryId = 1; countryId <= 8; countryId++) {
            String locale = Utilities.getLocaleStringFromCountryId(countryId);
            String marketplaceId = Utilities.getMarketplaceIdForCountryId(countryId);
            assertEquals(countryId, Utilities.getCountryIdForLocaleString(locale));
            assertEquals(countryId, Utilities.getCountryIdFromMarketplaceId(marketplaceId));
            assertEquals(marketplaceId, Utilities.getMarketplaceIdForLocaleString(locale));
            // Country names also map back to the same locale strings.
            assertEquals(locale, Utilities.getLocaleForCountryString(Utilities.getCountryStringFromCountryIndex(countryId)));
        }
        assertEquals("co.uk", Utilities.getLocaleForMarketplaceId("A1F83G8C2ARO7P"));
        assertEquals("mws.amazonservices.com.au", Utilities.getEndpointForCountryId(8));
        assertEquals("EUR", Utilities.getCurrencyCodeForLocaleIndex(7));
        // Keepa numbers its domains in its own order.
        assertEquals(3, Utilities.getCountryIdForLocaleStringForGs("de"));
        // A locale with no match falls back to country id 1 rather than failing.
        assertEquals(1, Utilities.getCountryIdForLocaleString("xx"));
        // An index past the eighth country has no name and gives null.
        assertNull(Utilities.getCountryStringFromCountryIndex(9));
    }

    @Test
    public void nonProVenueDefaultsToComAndFollowsTheStoredCountry() {
        Context context = RuntimeEnvironment.getApplication();
        // The helper writes through App.Companion's prefs and the assertions read them back from
        // there, so Prefs is installed first.
        App.Companion.setPrefs(new Prefs(context));
        // With nothing stored yet, the helper stores "com" and the dollar symbol.
        GsVenueInitUtil.saveNonProValuesInPrefs(context);
        assertEquals("com", App.Companion.getPrefs().getNonProCountrySharedPreferences());
        assertEquals(context.getString(R.string.currency_symbol_dollar), App.Companion.getPrefs().getNonProCurrencySharedPreferences());

        App.Companion.getPrefs().setNonProCountrySharedPreferences("co.uk");
        // Clearing the currency while "co.uk" stays stored makes the next call derive the currency
        // from the country, which gives the pound symbol.
        App.Companion.getPrefs().setNonProCurrencySharedPreferences("");
        GsVenueInitUtil.saveNonProValuesInPrefs(context);
        assertEquals(context.getString(R.string.currency_symbol_pound), App.Companion.getPrefs().getNonProCurrencySharedPreferences());
    }

    @Test
    public void skuIsTheAsinAndTodaysDate() {
        // This date is formatted the same way the SKU's suffix is expected to be: the ASIN, a
        // hyphen, then today's date as yyyyMMdd.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        assertEquals("B00ABC1234-" + today, AmazonUtil.generateSkuFromAsinAndDate("B00ABC1234"));
    }
}
