/*
 * Holds one boolean under a fixed key in the default SharedPreferences. The setter writes it
 * through the editor made in the constructor and applies it, and the getter returns false when the
 * key is absent.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserSwitchedPlansPrefsUtil {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public UserSwitchedPlansPrefsUtil(Context context) {
        // The fields start null, so this branch always runs and builds a fresh editor for each
        // instance.
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserSwitchedPlansPrefs(boolean switchedPlans) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_user_switched_plan_key", switchedPlans);
        sharedPreferencesEditor.apply();
    }

    public boolean getUserSwitchedPlansPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_user_switched_plan_key", false);
    }
}
