/*
 * Saves and reads one boolean under a fixed key in the default SharedPreferences, and a key that
 * was never set reads as false. The constructor fills the preferences and editor fields that both
 * methods depend on.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ComesFromSettingsPrefsUtil {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public ComesFromSettingsPrefsUtil(Context context) {
        // The fields have no initializer, so this check passes on every construction.
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setComesFromSettingsPrefs(boolean comesFromSettings) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_comes_from_settings_key", comesFromSettings);
        sharedPreferencesEditor.apply();
    }

    public boolean getComesFromSettingsPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_comes_from_settings_key", false);
    }
}
