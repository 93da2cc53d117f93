/*
 * Persists one boolean flag under a fixed key in the app's default SharedPreferences. The setter
 * stores it, and the getter reads it and returns false when it was never set. The constructor must
 * run first, because both methods use the preferences and editor it creates.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ComesFromRestrictedItemDetectorPrefsUtil {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public ComesFromRestrictedItemDetectorPrefsUtil(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setComesFromRestrictedItemDetectorPrefs(boolean comesFromRestrictedItemDetector) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_comes_from_restricted_item_detector_key", comesFromRestrictedItemDetector);
        // apply() writes asynchronously and does not report failure.
        sharedPreferencesEditor.apply();
    }

    public boolean getComesFromRestrictedItemDetectorPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_comes_from_restricted_item_detector_key", false);
    }
}
