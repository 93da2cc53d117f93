/*
 * Keeps one boolean under a fixed key in the default SharedPreferences. The setter writes it
 * through a single editor made in the constructor, and the getter reads it with false as the
 * default. This class shares the default preferences file with the other flag classes, so its key
 * must stay distinct from theirs.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class IgnoreBluetoothExtraCheckPrefsUtil {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;


    public IgnoreBluetoothExtraCheckPrefsUtil(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setBluetoothIgnoreExtraCheckPrefs(boolean ignoreBluetooth) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_bluetooth_ignore_extra_check_key", ignoreBluetooth);
        sharedPreferencesEditor.apply();
    }

    public boolean getBluetoothIgnoreExtraCheckPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_bluetooth_ignore_extra_check_key", false);
    }
}
