/*
 * Decides which screen follows sign-in, launch or sign-out, working from the current Parse user
 * and UserUtil's merchant data. After login, refreshCurrentUserAndTransitionToNextActivity first
 * makes sure a pro merchant's MWS token is stored in preferences. It then fetches the user, and
 * the fetch callback starts the intent built by nextIntent. getInitialIntent gives the launch
 * target from the cached user alone, and logOut clears stored data before returning to that
 * target. All methods are static and keep no state of their own.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Util;

public class LoginRouter {

    public static void transitionToNextActivity(Activity currentActivity) {
        Intent nextIntent;

        try {
            // Either failure ends the transition quietly: an exception means no current user, and
            // null means the user is not fetched yet. In both cases nothing is started.
            nextIntent = nextIntent(currentActivity);
        } catch(ParseException exception) {
            exception.printStackTrace();
            return;
        }

        if(nextIntent == null){
            Log.e("transitionToNextActivity", "No result from nextIntent().");
            return;
        }

        currentActivity.startActivity(nextIntent);
        currentActivity.overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
    }

    /**
     * Does nothing without a current user. Non-pro users skip token handling. A pro user whose
     * token and country id are cached gets them written to preferences. Otherwise the token is
     * fetched through the service when merchant and marketplace ids exist.
     */
    public static void refreshCurrentUserAndTransitionToNextActivity(final AccessibleActivity currentActivity
            , final boolean shouldFinish, MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance, MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance) {

        if(PBUser.Companion.getCurrentUser() == null) return;
        if(!UserUtil.isUserProMerchant()){
            doLogicForSuccessfulMwsAuthTokenRetrieval(currentActivity, shouldFinish);
        } else {

            int currentUserMerchantPlatformId = UserUtil.getCurrentUserCountryId();
            String mwsAuthToken = UserUtil.getMwsAuthToken();
            String mwsAuthTokenMerchantId = UserUtil.getUserMerchantId();

            // A country id of -1 or lower counts as missing, so for example a cached token with
            // country id -1 goes through the service path instead.
            if(mwsAuthToken != null && currentUserMerchantPlatformId > -1) {
                mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken, mwsAuthTokenMerchantId,
                        currentUserMerchantPlatformId);
                doLogicForSuccessfulMwsAuthTokenRetrieval(currentActivity, shouldFinish);
            } else {
                String merchantId = UserUtil.getUserMerchantId();
                String merchantPlatformId = UserUtil.getUserMarketplaceId();
                if(merchantId != null && merchantPlatformId != null) {
                    mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(merchantId, merchantPlatformId, mwsAuthTokenMarketplacePrefsInstance
                            , success -> doLogicForSuccessfulMwsAuthTokenRetrieval(currentActivity, shouldFinish));
                } else {
                    // Without merchant and marketplace ids, carry on without the token.
                    doLogicForSuccessfulMwsAuthTokenRetrieval(currentActivity, shouldFinish);
                }
            }
        }
    }

    /**
     * Fetches the current user from the server before routing, because nextIntent returns null for
     * a user whose data is not available. Progress is shown for the length of the fetch. Nothing
     * happens when there is no current user.
     */
    public static void doLogicForSuccessfulMwsAuthTokenRetrieval(final AccessibleActivity currentActivity
            , final boolean shouldFinish){

        ParseObject user = PBUser.Companion.getCurrentUser();
        if (user != null) {
            currentActivity.disableAndShowProgress();
            user.fetchInBackground((object, e) -> {
                currentActivity.enableAndHideProgress();

                if (e == null) {
                    transitionToNextActivity(currentActivity);
                    // Finishing after startActivity keeps the calling screen alive until the next
                    // one has been launched.
                    if (shouldFinish) currentActivity.finish();
                } else {
                    currentActivity.alertWithParseError(e);
                }
            });
        }
    }

    public static void logOut(final Activity currentActivity, MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance
            , UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil) {

        // Local token data and the newsletter choice are cleared first, even when the server
        // logout below is skipped.
        mwsAuthTokenMarketplacePrefsInstance.clearDara();
        userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(false);

        // The server logout is attempted only for a live activity with a connection. Otherwise no
        // navigation happens and the user stays on the current screen.
        if (currentActivity != null && !currentActivity.isFinishing() && Util.isInternetConnectionAvailable(currentActivity)) {
            ParseUser.logOutInBackground(new LogOutCallback() {
                @Override
                public void done(ParseException e) {
                    // Success needs both no error and no remaining current user. Otherwise the
                    // logout is tried once more and the flow moves on whatever the second result
                    // is.
                    if (e == null && PBUser.Companion.getCurrentUser() == null) {
                        doOnLogoutDoneLogic(currentActivity);
                    } else {
                        // Retry the logout once, then continue regardless of the result.
                        ParseUser.logOutInBackground(new LogOutCallback() {
                            @Override
                            public void done(ParseException e) {
                                doOnLogoutDoneLogic(currentActivity);
                            }
                        });
                    }
                }
            });
        }
    }

    public static void doOnLogoutDoneLogic(Activity currentActivity){
        Intent intent = getInitialIntent(currentActivity);
        // CLEAR_TOP makes the system clear activities above the target if it is already in the
        // task, so the flags are OR-ed in rather than replaced.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        currentActivity.finish();
        currentActivity.startActivity(intent);
        currentActivity.overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
    }

    /**
     * Uses only the cached user. A fully signed-up pro merchant goes to ProfitBandit, any other
     * fully signed-up user to GreatScoutActivity, and everyone else, including when a
     * ParseException is thrown, to LoginActivity.
     */
    public static Intent getInitialIntent(Activity currentActivity) {
        Intent initialIntent = new Intent();
        try {
            if (currentUserIsFullySignedUp()) {
                if (UserUtil.isUserProMerchant()) {
                    initialIntent.setClass(currentActivity, ProfitBandit.class);
                } else {
                    initialIntent.setClass(currentActivity, GreatScoutActivity.class);
                }
            } else {
                initialIntent.setClass(currentActivity, LoginActivity.class);
            }
        } catch(ParseException e){
            initialIntent.setClass(currentActivity, LoginActivity.class);
        }

        return initialIntent;
    }

    /**
     * True when a user is signed in and either has registered with MWS or is not a pro merchant.
     * For example, a pro merchant who has not registered with MWS gets false.
     */
    public static boolean currentUserIsFullySignedUp() throws ParseException {
        return (PBUser.Companion.getCurrentUser() != null
                && (PBUser.Companion.getCurrentUser().hasRegisteredWithMWS() || !UserUtil.isUserProMerchant()));
    }

    /**
     * Throws when there is no current user and returns null when the user's data is not loaded.
     * Otherwise it picks one of four screens, always with CLEAR_TOP and NEW_TASK.
     */
    public static Intent nextIntent(Activity currentActivity) throws ParseException {
        Intent result = new Intent();

        PBUser currentUser = PBUser.Companion.getCurrentUser();
        if(currentUser == null){
            throw new ParseException(0, "There is no current user.");
        }

        if(!currentUser.isDataAvailable()) {
            Log.e("nextIntent", "The current user is not refreshed.");
            return null;
        }

        boolean currentUserIsUndefined = UserUtil.isUserUndefined();
        boolean currentUserIsProMerchant = UserUtil.isUserProMerchant();
        String currentUserMerchantId = UserUtil.getUserMerchantId();

        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checked in order. No merchant id and an undefined user type leads to the chooser. A pro
        // merchant not registered with MWS leads to setup. Everyone else goes to the main screen
        // for their type.
        if ((currentUserMerchantId == null) && currentUserIsUndefined)
            result.setClass(currentActivity, ProNonProChooserActivity.class);
        else if (!currentUser.hasRegisteredWithMWS() && currentUserIsProMerchant)
            result.setClass(currentActivity, MWSSetupActivity.class);
        else {
            result.putExtra("extra_from_mws_registration", true);
            result.setClass(currentActivity, currentUserIsProMerchant ? ProfitBandit.class : GreatScoutActivity.class);
            // Only on the main-screen branch does this finish the current activity and those below
            // it with the same affinity, before the caller starts the returned intent.
            ActivityCompat.finishAffinity(currentActivity);
        }

        return result;
    }
}
