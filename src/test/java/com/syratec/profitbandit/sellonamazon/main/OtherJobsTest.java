/*
 * Robolectric tests cover features outside the search flows: the plugins screen, the enlarged
 * product image, the lost-connection dialog, the timed review prompt and its star rating, and the
 * subscription refresh on return to the foreground. mainScreen prepares each test's user and
 * launches the app. It stores the launcher activity in the static login field so the foreground
 * test can stop it along with the main screen. stars locates the five-star row by walking the
 * dialog's view tree.
 */
package com.syratec.profitbandit.sellonamazon.main;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.EntitlementInfos;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.FirstAppOpenPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

/** The remaining jobs, each from the screen the app starts on, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    /**
     * Set by each mainScreen call. Only the foreground test reads it, to drive the launcher's
     * lifecycle.
     */
    private static Activity login;

    /** A signed-in user (Pro with an MWS account, or Non-Pro; a subscriber or not) starts the app and lands on the main screen. */
    static BaseActivity mainScreen(String email, boolean pro, boolean paid) {
        PBUser user = signUp(email);
        if (paid) makePaid(email);
        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);
        // The argument is inverted: pro true marks the user as a Pro merchant.
        UserUtil.setUserIsNotProOrProMerchant(!pro);
        // A merchant id and token for the "com" marketplace are stored for every user, Pro or not.
        // A Pro user therefore meets no authorisation prompt on search.
        user.setMerchantId("A1SELLER", "com");
        user.setMwsAuthToken("amzn.mws.x", "com");
        login = launch();
        // The return type is the common BaseActivity; callers cast it to ProfitBandit for Pro
        // users and to GreatScoutActivity for others.
        return (BaseActivity) next();
    }

    @Test
    public void theBluetoothButtonOpensThePluginsScreen() {
        ProfitBandit pro = (ProfitBandit) mainScreen("plugins@example.com", true, false);
        click(pro.findViewById(R.id.bluetooth_button));
        PluginsActivity plugins = (PluginsActivity) next();
        assertTrue(texts(plugins.findViewById(android.R.id.content)).contains(plugins.getString(R.string.bluetooth_plugin_and_scanner_text)));
    }

    @Test
    public void tappingTheProductImageEnlargesIt() {
        ProfitBandit pro = (ProfitBandit) mainScreen("enlarge@example.com", true, true);
        pro.actionBarInstance.searchEditText.setText("9781402894626");
        pro.actionBarInstance.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The test waits for the image's click listener as the sign that the lookup result is
        // bound to it, running queued services on each poll.
        idleUntil(() -> runServices() && pro.productImageView.hasOnClickListeners());
        click(pro.productImageView);
        EnlargeImageActivity enlarge = (EnlargeImageActivity) next();
        // Only the file-name end of the image URL is checked.
        assertTrue(enlarge.getIntent().getStringExtra("url").endsWith("51gArDnHbk._SL75_.jpg"));
        idleUntil(() -> enlarge.enlargedImageView.getDrawable() != null);
    }

    @Test
    public void aLostConnectionShowsTheNoInternetDialog() {
        GreatScoutActivity scout = (GreatScoutActivity) mainScreen("offline@example.com", false, false);
        ConnectivityManager connectivity = (ConnectivityManager) scout.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered network callback hears the loss, as on a real disconnect.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        // This runs the posted main-thread work, so the dialog is up before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(dialog()).contains(scout.getString(R.string.no_internet_connection)));
    }

    @Test
    public void aSubscriberOfSixDaysIsAskedForAReviewAndFiveStarsOpenTheStore() {
        // The first-open time is set six days back before launch, so the prompt's age condition is
        // met from the start.
        new FirstAppOpenPrefsUtil(RuntimeEnvironment.getApplication()).setFirstAppOpenPrefs(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        GreatScoutActivity scout = (GreatScoutActivity) mainScreen("review@example.com", false, true);
        idleUntil(() -> {
            // Each poll moves the main looper's clock ten seconds forward, so delayed posts such
            // as the prompt get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return texts(dialog()).contains(scout.getString(R.string.app_review_message_1));
        });
        // Child 4 is the fifth star, so this is a five-star rating.
        click(((ViewGroup) stars(dialog())).getChildAt(4));
        click(dialog(), scout.getString(R.string.submit));
        // With five stars, submitting opens the store listing through a market URI.
        assertEquals("market://details?id=com.syratec.profitbandit.sellonamazon", nextIntent().getDataString());
    }

    @Test
    public void fiveStarsThenTwoAskForAnEmailInsteadOfTheStore() {
        new FirstAppOpenPrefsUtil(RuntimeEnvironment.getApplication()).setFirstAppOpenPrefs(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6));
        GreatScoutActivity scout = (GreatScoutActivity) mainScreen("review-two@example.com", false, true);
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "Compose";
        // A mail app is registered for mailto, so the email branch finds an activity for
        // ACTION_SENDTO.
        shadowOf(scout.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return texts(dialog()).contains(scout.getString(R.string.app_review_message_1));
        });
        click(((ViewGroup) stars(dialog())).getChildAt(4));
        // Child 1 lowers the rating to two stars; the later tap replaces the five.
        click(((ViewGroup) stars(dialog())).getChildAt(1));
        click(dialog(), scout.getString(R.string.submit));
        assertEquals(Intent.ACTION_SENDTO, nextIntent().getAction());
    }

    @Test
    public void comingBackToTheForegroundRefreshesTheGoogleSubscription() {
        GreatScoutActivity scout = (GreatScoutActivity) mainScreen("foreground@example.com", false, false);
        // A Purchases instance with an active monthly entitlement for the current user is
        // installed before the app goes to the background.
        Purchases.Companion.setSharedInstance(new Purchases(PBUser.Companion.getCurrentUser().getObjectId(),
                new PurchaserInfo(new EntitlementInfos(Map.of("monthly_entitlement", new EntitlementInfo("monthly_entitlement", true))), Set.of()),
                new Offerings(null)));
        // Both the launcher and the main screen are stopped, so no activity of the app stays in
        // the foreground.
        controller(login).pause().stop();
        controller(scout).pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // While in the background, the plan has not been refreshed yet.
        assertEquals("None", PBUser.Companion.getCurrentUser().getUserGoogleSubscriptionPlan());
        controller(scout).restart();
        // After the restart the plan is polled until the entitlement has turned it into "Google".
        idleUntil(() -> "Google".equals(PBUser.Companion.getCurrentUser().getUserGoogleSubscriptionPlan()));
    }

    /** The row of the five review stars. */
    private static View stars(View root) {
        // The search is depth-first. A ViewGroup with exactly five children whose fifth is an
        // ImageView is taken as the star row, and the first match in child order wins.
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() == 5 && ((ViewGroup) root).getChildAt(4) instanceof ImageView) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = stars(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        // null means no such row exists under root.
        return null;
    }
}
