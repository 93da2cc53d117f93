/*
 * Records a long time value under a fixed key in the default SharedPreferences and reads it back,
 * with -1 meaning nothing has been stored. Both methods use the preferences and editor set up in
 * the constructor.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FirstAppOpenPrefsUtil {

    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public FirstAppOpenPrefsUtil(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setFirstAppOpenPrefs(long time) {
        sharedPreferencesEditor.putLong("com.ProfitBandit.shared_preferences_first_app_open_key", time);
        // apply() queues the write to disk and returns without waiting for it.
        sharedPreferencesEditor.apply();
    }

    public long getFirstAppOpenPrefs() {
        return sharedPreferences.getLong("com.ProfitBandit.shared_preferences_first_app_open_key", -1);
    }
}
