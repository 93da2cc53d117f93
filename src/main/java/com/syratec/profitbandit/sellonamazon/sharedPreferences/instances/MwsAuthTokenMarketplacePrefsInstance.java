/*
 * Keeps an auth token, a seller id and a marketplace number together as one pipe-joined string in
 * the app prefs, and reads each piece back by splitting that string on "|". Every getter goes
 * through getMwsAuthTokenAndMarketplaceFromPrefs, so with no prefs holder or nothing stored they
 * return null, or -1 for the marketplace.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.instances;

import com.syratec.profitbandit.sellonamazon.main.App;

public class MwsAuthTokenMarketplacePrefsInstance {

    public void setMwsAuthTokenAndMarketplaceToPrefs(String mwsAuthToken, String sellerId, int marketplace) {
        // Nothing is written when either string is null or prefs are unavailable, so the value
        // stored earlier stays.
        if(mwsAuthToken == null || sellerId == null || App.Companion.getPrefs() == null) {
            return;
        }

        // For example, token "abc", seller "S1" and marketplace 3 are stored as "abc|S1|3".
        App.Companion.getPrefs().setMwsAuthTokenMarketplaceSharedPreferences(
                String.format("%s|%s|%d", mwsAuthToken, sellerId, marketplace));
    }

    public String getMwsAuthTokenFromPrefs() {
        String mwsAuthToken_marketplace = getMwsAuthTokenAndMarketplaceFromPrefs();
        return mwsAuthToken_marketplace == null ? null : mwsAuthToken_marketplace.split("\\|")[0];
    }

    public String getSellerIdFromPrefs() {
        String mwsAuthToken_marketplace = getMwsAuthTokenAndMarketplaceFromPrefs();
        return mwsAuthToken_marketplace == null ? null : mwsAuthToken_marketplace.split("\\|")[1];
    }

    public int getMarketplaceFromPrefs() {
        int marketplace = -1;
        String mwsAuthToken_marketplace = getMwsAuthTokenAndMarketplaceFromPrefs();
        if(mwsAuthToken_marketplace == null) {
            return marketplace;
        }

        // The pipe is a regex metacharacter and must be escaped; "abc|S1|3" splits to
        // ["abc","S1","3"], and the third part yields 3.
        String[] splitted =  mwsAuthToken_marketplace.split("\\|");

        try {
            marketplace = Integer.parseInt(splitted[2]);
        }
        catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return marketplace;
    }

    public void clearDara() {
        if (App.Companion.getPrefs() != null) {
            App.Companion.getPrefs().setMwsAuthTokenMarketplaceSharedPreferences(null);
        }
    }

    public final String getMwsAuthTokenAndMarketplaceFromPrefs() {
        if (App.Companion.getPrefs() == null) {
            return null;
        }

        return App.Companion.getPrefs().getMwsAuthTokenMarketplaceSharedPreferences();
    }
}
