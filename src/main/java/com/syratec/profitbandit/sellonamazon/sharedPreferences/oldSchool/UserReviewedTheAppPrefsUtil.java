/*
 * Saves one boolean under a fixed key in the default SharedPreferences and reads it back, with
 * false as the fallback. Both methods depend on the preferences and editor that the constructor
 * assigns, and the key string must match in the setter and the getter.
 */
package com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserReviewedTheAppPrefsUtil {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor sharedPreferencesEditor;

    public UserReviewedTheAppPrefsUtil(Context context) {
        if(sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            sharedPreferencesEditor = sharedPreferences.edit();
        }
    }

    public void setUserReviewedTheAppPrefs(boolean userReviewedTheApp) {
        sharedPreferencesEditor.putBoolean("com.ProfitBandit.shared_preferences_user_reviewd_the_app_key",
                userReviewedTheApp);
        // apply() commits asynchronously and gives no success result.
        sharedPreferencesEditor.apply();
    }

    public boolean getUserReviewedTheAppPrefs() {
        return sharedPreferences.getBoolean("com.ProfitBandit.shared_preferences_user_reviewd_the_app_key", false);
    }
}
