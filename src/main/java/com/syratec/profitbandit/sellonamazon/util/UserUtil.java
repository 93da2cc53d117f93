/*
 * Static helpers that read or update fields of the currently logged-in user. Each method fetches
 * that user afresh through PBUser.Companion.getCurrentUser() and passes the work on to it. When no
 * one is logged in, setters do nothing and getters return a fallback value instead of throwing. No
 * state is kept in this class, so calls can happen in any order.
 */
package com.syratec.profitbandit.sellonamazon.util;

import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;

public class UserUtil {

    public static String getUserMerchantId() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return null;
        return currentUser.getActiveMerchantId();
    }

    /**
     * The stored active locale string is mapped to a marketplace id by Utilities; a missing user
     * yields null before any mapping happens.
     */
    public static String getUserMarketplaceId() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return null;
        return Utilities.getMarketplaceIdForLocaleString(currentUser.getActiveLocaleString());
    }

    /**
     * The variable is declared as ParseUser, which compiles only because PBUser is a ParseUser;
     * getEmail is read through that base type.
     */
    public static String getUserEmail() {
        ParseUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return null;
        return currentUser.getEmail();
    }

    public static void setUserCountryInt(int countryInt) {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.setActiveCountryForCountryId(countryInt);
    }

    /**
     * Null or empty tokens are rejected before the user lookup, so they never overwrite a stored
     * token. The locale saved with the token comes from the user's active country string at the
     * moment of the call.
     */
    public static void setMwsAuthTokenToPbUser(String token) {
        if (token == null) return;
        if (token.isEmpty()) return;
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.setMwsAuthToken(token, Utilities.getLocaleForCountryString(currentUser.getActiveCountryString()));
    }

    public static String getMerchantActiveLocale() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return null;
        return currentUser.getActiveLocaleString();
    }

    public static void setUserIsNotProOrProMerchant(boolean isNeitherProNorProMerchant) {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.setUserIsNotProOrProMerchant(isNeitherProNorProMerchant);
    }

    /**
     * With no user this returns true, while isUserProMerchant and didUserAcceptPrivacyPolicy fall
     * back to false, so callers see a logged-out state as undefined, not pro and not accepted.
     */
    public static boolean isUserUndefined(){
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return true;
        return currentUser.isUserUndefined();
    }

    public static boolean isUserProMerchant(){
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return false;
        return currentUser.isUserProMerchant();
    }

    public static void setUserAcceptedOrNotPrivacyPolicy(boolean userAcceptedPrivacyPolicy) {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.setUserAcceptedOrNotPrivacyPolicy(userAcceptedPrivacyPolicy);
    }

    public static boolean didUserAcceptPrivacyPolicy() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return false;
        return currentUser.didUserAcceptPrivacyPolicy();
    }

    public static void setUserAcceptedOrNotToReceiveNewsletter(boolean userAccepted) {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.setUserAcceptedOrNotToReceiveNewsletter(userAccepted);
    }

    public static String getMwsAuthToken() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return null;
        return currentUser.getMwsAuthToken();
    }

    /**
     * -1 is the fallback for both a missing user and a missing locale. The null check on the
     * locale keeps null from reaching Utilities.getCountryIdForLocaleString.
     */
    public static int getCurrentUserCountryId() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return -1;
        String locale = currentUser.getActiveLocaleString();
        if (locale == null) return -1;
        return Utilities.getCountryIdForLocaleString(locale);
    }

    /**
     * Does nothing when no user is logged in, so scans made while logged out are not counted.
     */
    public static void consumeOneScan() {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if (currentUser == null) return;
        currentUser.consumeOneScan();
    }
}
