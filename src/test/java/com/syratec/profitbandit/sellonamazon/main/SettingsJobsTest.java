/*
 * Drives the settings screen under Robolectric. Each test first opens it from the Pro main screen
 * through openSettings, then clicks preferences through clickPreference and dialogs by their
 * visible text. It checks the clipboard, a dependent checkbox, the newsletter flag, the plan mode
 * and the MWS locale. Preference clicks and checkbox changes post work to the main looper, so each
 * step idles that looper before asserting. The pro field keeps the main screen so that the
 * settings result can be delivered back to it.
 */
package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, opened from the Pro main screen the app starts on, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set by openSettings; the first test later hands the settings result to this activity.
     */
    private ProfitBandit pro;

    /** A signed-in Pro user with an MWS account (no subscriber) starts the app, lands on the Pro main screen and opens the settings. */
    private SettingsActivity openSettings(String email) {
        pro = (ProfitBandit) OtherJobsTest.mainScreen(email, true, false);
        click(pro.findViewById(android.R.id.content), "Settings");
        // next() returns the activity that the Settings click started; the cast fails if anything
        // other than SettingsActivity opened.
        return (SettingsActivity) next();
    }

    /**
     * Clicks a preference by key, whatever its row position in the list.
     */
    private static void clickPreference(SettingsActivity settings, String key) {
        ListView list = settings.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity (==) against the preference object itself, because rows hold
            // Preference objects rather than keys.
            if (list.getAdapter().getItem(i) == settings.findPreference(key)) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsCopyTheIdKeepTheRestrictionsConsistentAndSwitchAnUnpaidUsersPlanBothWays() {
        SettingsActivity settings = openSettings("settings@example.com");
        String id = PBUser.Companion.getCurrentUser().getObjectId();

        assertEquals(id, settings.findPreference("user_id").getSummary());
        clickPreference(settings, "user_id");
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the version prefix plus the id; an id of "abc" gives "PB Version 1.0
        // (1): abc".
        assertEquals("PB Version 1.0 (1): " + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((CheckBoxPreference) settings.findPreference("restrictedItemAlerts")).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Unchecking restricted-item alerts must also uncheck the condition-specific option once
        // the looper has run.
        assertFalse(((CheckBoxPreference) settings.findPreference("conditionSpecificRestrictions")).isChecked());

        ((CheckBoxPreference) settings.findPreference("signUpForNewslettersKey")).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The newsletter checkbox is saved into the user's settings JSON under its own key, not
        // under the preference key.
        assertTrue(PBUser.Companion.getCurrentUser().getSettings().optBoolean("pb_user_accepted_newsletter"));

        // The stand-in answers that the unpaid user is no customer; the mode switches all the same, both ways.
        clickPreference(settings, "switchPlansPreferenceKey");
        click(dialog(), "OK");
        // The answer arrives asynchronously, so the test waits until the confirming text appears
        // in the dialog.
        idleUntil(() -> texts(dialog()).contains("You switched to Non-Pro mode."));
        assertFalse(UserUtil.isUserProMerchant());
        clickPreference(settings, "switchPlansPreferenceKey");
        click(dialog(), "OK");
        idleUntil(() -> texts(dialog()).contains("You switched to Pro mode."));
        assertTrue(UserUtil.isUserProMerchant());

        // Back on the Pro screen a plan switch restarts the app on the screen of the user's mode.
        shadowOf(pro).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
        // A cancelled result from settings still relaunches ProfitBandit, because the user ends
        // the test in Pro mode.
        assertEquals(ProfitBandit.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void theMwsAccountDialogRegistersThePickedCountryOnlyThroughRegister() {
        SettingsActivity settings = openSettings("mws@example.com");

        clickPreference(settings, "mws_account");
        click(dialog(), "amazon.co.uk");
        Dialog accounts = ShadowDialog.getLatestDialog();
        accounts.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling after picking a country opens no further dialog, and the locale stays "com".
        assertSame(accounts, ShadowDialog.getLatestDialog());
        assertEquals("com", PBUser.Companion.getCurrentUser().getActiveLocaleString());

        clickPreference(settings, "mws_account");
        click(dialog(), "amazon.co.uk");
        click(dialog(), "Register");
        click(dialog(), "Okay");
        // Only the Register then Okay path stores the picked locale and opens a view intent.
        assertEquals("co.uk", PBUser.Companion.getCurrentUser().getActiveLocaleString());
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
    }
}
