package com.syratec.profitbandit.sellonamazon.util;

import android.content.Context;

import com.parse.Parse;
import com.syratec.profitbandit.sellonamazon.R;

import java.text.NumberFormat;

/**
 * Lookups between the eight marketplaces' forms. Country ids run 1..8: 1 US, 2 UK, 3 FR, 4 DE,
 * 5 CA, 6 IT, 7 ES, 8 AU. Locale strings are the Amazon top-level domains ("com", "co.uk", ...).
 * Country strings are the names the Parse user settings keep ("US", "UK", ...).
 */
public class Utilities {

    private static final String[] LOCALE_STRINGS = {"com", "co.uk", "fr", "de", "ca", "it", "es", "com.au"};

    private static final String[] COUNTRY_STRINGS = {"US", "UK", "FR", "DE", "CA", "IT", "ES", "AU"};

    private static final String[] MARKETPLACE_IDS = {"ATVPDKIKX0DER", "A1F83G8C2ARO7P", "A13V1IB3VIYZZH",
            "A1PA6795UKMFR9", "A2EUQ1WTGCTBG2", "APJ6JRA9NG5V4", "A1RKKUPIHCS9HS", "A39IBJ37TRP1C6"};

    private static final String[] CURRENCY_CODES = {"USD", "GBP", "EUR", "EUR", "CAD", "EUR", "EUR", "AUD"};

    /**
     * Keepa's domain numbers. Keepa has no Australian domain, so AU reads the US one.
     */
    private static final int[] KEEPA_DOMAINS = {1, 2, 4, 3, 6, 8, 9, 1};

    /**
     * The choices of the "sell_price_equal_to" setting; toString() is the stored value.
     */
    public enum GsSellPriceBasedOnType {
        LOWEST_NEW_FBA_PRICE("Lowest New FBA price"),
        LOWEST_NEW_PRICE("Lowest New price"),
        LOWEST_USED_FBA_PRICE("Lowest Used FBA price"),
        LOWEST_USED_PRICE("Lowest Used price");

        private final String value;

        GsSellPriceBasedOnType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The 0-based position of value in values, ignoring case, or -1.
     */
    private static int indexOf(String[] values, String value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i].equalsIgnoreCase(value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null for an id outside 1..8.
     */
    private static String valueForCountryId(String[] values, int countryId) {
        if (countryId < 1 || countryId > values.length) {
            return null;
        }
        return values[countryId - 1];
    }

    /**
     * The MWS host the requests are signed for, without a scheme, e.g. "mws.amazonservices.co.uk".
     */
    public static String getEndpointForCountryId(int countryId) {
        return "mws.amazonservices." + getLocaleStringFromCountryId(countryId);
    }

    /**
     * An unknown id gives the US domain "com".
     */
    public static String getLocaleStringFromCountryId(int countryId) {
        String localeString = valueForCountryId(LOCALE_STRINGS, countryId);
        return localeString != null ? localeString : LOCALE_STRINGS[0];
    }

    public static String getMarketplaceIdForCountryId(int countryId) {
        return valueForCountryId(MARKETPLACE_IDS, countryId);
    }

    /**
     * The developer's MWS access key; it comes from the resources, not from the code.
     */
    public static String getAccessIdForCountryId(int countryId) {
        return Parse.getApplicationContext().getString(R.string.mws_access_key_id);
    }

    /**
     * The developer's MWS secret key that signs the requests; it comes from the resources.
     */
    public static String getSecretKey(int countryId) {
        return Parse.getApplicationContext().getString(R.string.mws_secret_key);
    }

    /**
     * Null for an unknown marketplace id.
     */
    public static String getLocaleForMarketplaceId(String marketplaceId) {
        return valueForCountryId(LOCALE_STRINGS, indexOf(MARKETPLACE_IDS, marketplaceId) + 1);
    }

    public static String getMarketplaceIdForLocaleString(String localeString) {
        return valueForCountryId(MARKETPLACE_IDS, indexOf(LOCALE_STRINGS, localeString) + 1);
    }

    /**
     * An unknown or null locale gives 1 (US).
     */
    public static int getCountryIdForLocaleString(String localeString) {
        int index = indexOf(LOCALE_STRINGS, localeString);
        return index >= 0 ? index + 1 : 1;
    }

    /**
     * An unknown or null marketplace id gives 1 (US).
     */
    public static int getCountryIdFromMarketplaceId(String marketplaceId) {
        return getCountryIdForLocaleString(getLocaleForMarketplaceId(marketplaceId));
    }

    /**
     * Null for an unknown country string.
     */
    public static String getLocaleForCountryString(String countryString) {
        return valueForCountryId(LOCALE_STRINGS, indexOf(COUNTRY_STRINGS, countryString) + 1);
    }

    public static String getCountryStringForLocaleString(String localeString) {
        return valueForCountryId(COUNTRY_STRINGS, indexOf(LOCALE_STRINGS, localeString) + 1);
    }

    public static String getCountryStringFromCountryIndex(int countryId) {
        return valueForCountryId(COUNTRY_STRINGS, countryId);
    }

    /**
     * The Keepa "domain" number for the locale; an unknown locale gives 1 (US).
     */
    public static int getCountryIdForLocaleStringForGs(String localeString) {
        return KEEPA_DOMAINS[getCountryIdForLocaleString(localeString) - 1];
    }

    public static NumberFormat initNumberFormatForLocaleStringForGs(String localeString) {
        return Util.initNumberFormat(getCountryIdForLocaleString(localeString));
    }

    /**
     * The ISO currency code of the marketplace, as MWS takes it; an unknown id gives null.
     */
    public static String getCurrencyCodeForLocaleIndex(int countryId) {
        return valueForCountryId(CURRENCY_CODES, countryId);
    }

    public static String getCurrencyForLocaleStringGs(Context context, String localeString) {
        switch (getCountryIdForLocaleString(localeString)) {
            case 2:
                return context.getString(R.string.currency_symbol_pound);
            case 3:
            case 4:
            case 6:
            case 7:
                return context.getString(R.string.currency_symbol_euro);
            case 8:
                return context.getString(R.string.currency_symbol_australian_dollar);
            default:
                return context.getString(R.string.currency_symbol_dollar);
        }
    }

    /**
     * E.g. "Version 3.1 (42)".
     */
    public static String getVersionString(Context context) {
        return context.getString(R.string.version_string, Util.getAppVersionName(context), Util.getAppVersionCode(context));
    }
}
