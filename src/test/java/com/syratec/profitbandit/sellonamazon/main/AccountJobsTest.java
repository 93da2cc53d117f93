/*
 * Drives the app's account flows under Robolectric through the AppTestSupport helpers (signUp,
 * launch, next, nextIntent, click, dialog, idleUntil), against the StandIns backend. The tests put
 * a user into a given state, start a screen and tap views or dialog buttons. They then check the
 * next started activity, the current ParseUser, the saved UserUtil flags or the records that
 * StandIns.parse() holds. Background work is awaited with idleUntil rather than asserted at once.
 */
package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.StandIns;

/** The start and the account jobs, each from the launcher or the screen the app opens, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Reads strings through the application, so expected texts match what the screens show in the
     * current locale.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String nextScreen() {
        return nextIntent().getComponent().getClassName();
    }

    /**
     * Sets the text straight on the EditText, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void startRoutesAReturningSignedInUserAndRefreshesTheSubscriptionInTheForeground() {
        // A signed-in user with the policy accepted and setUserIsNotProOrProMerchant(true): the
        // launcher must finish itself and hand on to GreatScoutActivity.
        PBUser user = signUp("account-start@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(true);

        Activity login = launch();

        assertTrue(login instanceof LoginActivity);
        assertTrue(login.isFinishing());
        assertEquals(GreatScoutActivity.class.getName(), nextScreen());
        // The plan is filled in by background work, so the test idles until it reads None.
        idleUntil(() -> "None".equals(user.getUserGoogleSubscriptionPlan()));
    }

    @Test
    public void logInRefusesAnEmptyFieldResetsAPasswordAndRoutesANewUserToTheChoice() {
        signUp("account-login@example.com");
        // After logging out, the account still exists in StandIns but there is no current user, so
        // the login screen stays open.
        await(ParseUser.logOutInBackground());
        Activity login = launch();
        assertFalse(login.isFinishing());

        // Both fields are still empty, so this tap must only show the fill-in-all-fields error.
        click(login.findViewById(R.id.loginBtn));
        assertTrue(texts(dialog()).contains(text(R.string.error_please_fill_in_all_fields)));
        click(dialog(), text(android.R.string.ok));

        // The mixed-case email is later checked as the lower-case username, so the case change
        // must happen on the way in.
        type(login, R.id.mtfEmail, "Account-Login@Example.com");
        click(login.findViewById(R.id.forgotPasswordTextView));
        click(dialog(), text(R.string.okay));
        // The reset request runs in the background, so the success dialog is waited for.
        idleUntil(() -> texts(dialog()).contains(text(R.string.reset_password_success)));
        click(dialog(), text(android.R.string.ok));

        type(login, R.id.mtfPassword, PASSWORD);
        click(login.findViewById(R.id.loginBtn));
        assertEquals(ProNonProChooserActivity.class.getName(), nextScreen());
        assertEquals("account-login@example.com", ParseUser.getCurrentUser().getUsername());
        // The stored user record gains a deviceIDs field through this log-in.
        assertTrue(StandIns.parse().user("account-login@example.com").has("deviceIDs"));
    }

    @Test
    public void signUpCreatesTheUserAndOpensTheChoiceAsComingFromSignUp() {
        Activity login = launch();
        click(login.findViewById(R.id.goToSignUpTextView));
        Activity signUp = next();
        type(signUp, R.id.mtfEmail, "Account-SignUp@Example.com");
        type(signUp, R.id.mtfPassword, PASSWORD);
        click(signUp.findViewById(R.id.signUpBtn));

        Intent chooser = nextIntent();
        assertEquals(ProNonProChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // Defaults to false, so true shows that sign-up set the extra.
        assertTrue(chooser.getBooleanExtra("extra_comes_from_sign_up", false));
        assertNotNull(StandIns.parse().user("account-signup@example.com"));
    }

    /**
     * Builds the chooser Intent with the same sign-up extra the sign-up test asserts, so a test
     * can open the chooser directly.
     */
    private static Intent chooserFromSignUp() {
        return new Intent(RuntimeEnvironment.getApplication(), ProNonProChooserActivity.class).putExtra("extra_comes_from_sign_up", true);
    }

    /** On a Turkish phone an upper-case I in the email still stands for i, at sign-up and at log-in. */
    @Test
    public void aTurkishPhoneSignsUpAndLogsInWithAnUpperCaseI() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Activity login = launch();
            click(login.findViewById(R.id.goToSignUpTextView));
            Activity signUp = next();
            type(signUp, R.id.mtfEmail, "Iris@Example.com");
            type(signUp, R.id.mtfPassword, PASSWORD);
            click(signUp.findViewById(R.id.signUpBtn));
            // The intent started after sign-up is taken and not checked; this part of the test
            // checks only the stored username.
            nextIntent();
            assertNotNull(StandIns.parse().user("iris@example.com"));

            await(ParseUser.logOutInBackground());
            login = launch();
            type(login, R.id.mtfEmail, "Iris@Example.com");
            type(login, R.id.mtfPassword, PASSWORD);
            click(login.findViewById(R.id.loginBtn));
            assertEquals(ProNonProChooserActivity.class.getName(), nextScreen());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theChoiceComesAfterThePrivacyPolicyAndSendsANewNonProUserToTheSubscription() {
        signUp("account-choice@example.com");
        Activity chooser = start(chooserFromSignUp());
        // The privacy policy dialog appears as soon as the chooser opens, and accepting it sets
        // the flag checked next.
        click(dialog(), text(R.string.accept));
        assertTrue(UserUtil.didUserAcceptPrivacyPolicy());

        click(chooser.findViewById(R.id.start_scouting_button));
        Intent upsell = nextIntent();
        assertEquals(UpsellActivity.class.getName(), upsell.getComponent().getClassName());
        // The default here is true, so false shows the extra was actually sent as non-Pro.
        assertFalse(upsell.getBooleanExtra("extra_is_user_pro", true));
        assertFalse(UserUtil.isUserProMerchant());
    }

    @Test
    public void decliningThePrivacyPolicyLogsTheUserOut() {
        signUp("account-decline@example.com");
        start(chooserFromSignUp());
        click(dialog(), text(R.string.decline));

        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void theSubscriptionScreenShowsTheOfferAndBuyingOrRestoringAnswersUnpaid() {
        PBUser user = signUp("account-upsell@example.com");
        Activity upsell = start(new Intent(RuntimeEnvironment.getApplication(), UpsellActivity.class).putExtra("extra_is_user_pro", false));
        // The subscription subtitle must contain the price $9.99 filled into its placeholder.
        assertTrue(texts(upsell.getWindow().getDecorView()).contains(upsell.getString(R.string.subscription_subtitle_text, "$9.99")));

        click(upsell.findViewById(R.id.monthly_purchase));
        // With no store the purchase ends in this dialog, yet the plan still refreshes to None.
        assertTrue(texts(dialog()).contains("There is no store to buy from."));
        idleUntil(() -> "None".equals(user.getUserGoogleSubscriptionPlan()));

        click(upsell.findViewById(R.id.monthly_restore));
        // Restoring starts no activity and leaves the screen open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(upsell.isFinishing());
    }

    @Test
    public void mwsAuthorisationThroughSelleryStoresTheMerchantIdAndTokenOnTheUser() {
        PBUser user = signUp("account-mws@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        Activity mws = start(new Intent(RuntimeEnvironment.getApplication(), MWSSetupActivity.class));

        // Choosing amazon.co.uk is what later shows up as the merchant locale co.uk.
        click(mws.getWindow().getDecorView(), "amazon.co.uk");
        click(mws.getWindow().getDecorView(), text(R.string.continue_text));
        click(dialog(), text(android.R.string.ok));
        // The authorisation opens as an ACTION_VIEW intent; authoriseInSellerCentral completes it
        // for this user through the URL it was given.
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        authoriseInSellerCentral(browser.getDataString(), "account-mws@example.com");
        // Cycles the screen as if the user came back from the browser; the success dialog is
        // expected only after this return.
        controller(mws).pause().stop().restart().start().resume();

        idleUntil(() -> texts(dialog()).contains(text(R.string.dlg_mws_setup_success_message)));
        assertTrue(user.hasRegisteredWithMWS());
        assertEquals("co.uk", UserUtil.getMerchantActiveLocale());
        assertNotNull(UserUtil.getMwsAuthToken());
        click(dialog(), text(android.R.string.ok));
        assertEquals(ProfitBandit.class.getName(), nextScreen());
    }

    @Test
    public void mwsSetUpSwitchesToNonProOrCancelsByLoggingOut() {
        signUp("account-mws-cancel@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(false);
        Intent mwsSetUp = new Intent(RuntimeEnvironment.getApplication(), MWSSetupActivity.class);

        // Switching to non-Pro must clear the Pro merchant flag and open GreatScoutActivity.
        click(start(mwsSetUp).findViewById(R.id.switch_to_non_pro_button));
        assertEquals(GreatScoutActivity.class.getName(), nextScreen());
        assertFalse(UserUtil.isUserProMerchant());

        // A fresh MWS setup screen is started for the cancel path, which must log the user out and
        // return to login.
        click(start(mwsSetUp).getWindow().getDecorView(), text(R.string.cancel));
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void theNonProScreenWelcomesWithTheFreeScansAndLogOutClearsTheUserData() {
        signUp("account-free@example.com");
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        UserUtil.setUserIsNotProOrProMerchant(true);
        // Five free scans on the customer record lead to the try-free welcome dialog.
        StandIns.parse().customer("account-free@example.com").addProperty("freeScans", 5);
        launch();
        Activity greatScout = next();

        idleUntil(() -> texts(dialog()).contains(text(R.string.tryfree)));
        // The popup flag is set once the dialog shows, and the log-out below must reset it.
        assertTrue(App.Companion.getPrefs().getFreeScansPopupWasDisplayedSharedPreferences());
        click(dialog(), text(R.string.tryfree));

        ((NavigationView) greatScout.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertNull(ParseUser.getCurrentUser());
        assertFalse(App.Companion.getPrefs().getFreeScansPopupWasDisplayedSharedPreferences());
        // Log-out must also clear the stored device registration response.
        assertNull(App.Companion.getPrefs().getRegisterDeviceIdResponseSharedPreferences());
    }
}
