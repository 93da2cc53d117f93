/*
 * Stores one boolean choice under a fixed key in the default SharedPreferences and returns it
 * later, reading false when it has never been saved. The constructor obtains the preferences and
 * one reusable editor, and every set goes through that editor and ends with apply().
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserAcceptsOrNotNewsletterPrefsUtil {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public UserAcceptsOrNotNewsletterPrefsUtil(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserAcceptsOrNotPrefs(boolean userAcceptsNewsletters) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_user_accepts_or_not_newsletters_key", userAcceptsNewsletters);
        // apply() updates the in-memory value at once, so a get straight after the set already
        // sees it.
        sharedPreferencesEditor.apply();
    }

    public boolean getUserAcceptsOrNotPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_user_accepts_or_not_newsletters_key", false);
    }
}
