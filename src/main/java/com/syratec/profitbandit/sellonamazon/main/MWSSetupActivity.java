package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenCallback;
import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse;
import com.syratec.profitbandit.sellonamazon.models.SelleryTokenAndUrlResponse;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.FabricAnswersUtilKt;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

/*
 * This is the first step in setting up a user's account to do
 * Amazon related transactions through the app.
 * <p/>
 * In this screen, user will confirm that they are allowing us to
 * access their Amazon to perform API requests.
 */
public class MWSSetupActivity extends AccessibleActivity
        implements SelleryTokenAndUrlListener, SelleryCheckTokenListener, MwsAuthTokenCallback {

    /**
     * Found in onCreate rather than bound. The two groups act as one selection: a check in either
     * group clears the other.
     */
    public RadioGroup mrgLeft;
    public RadioGroup mrgRight;
    @BindView(R.id.amazon_com_radio_button)
    public RadioButton amazonComRadioButton;
    @BindView(R.id.mws_progress_loading_circle)
    public ProgressBar mwsProgressBar;

    /**
     * Starts at "com" and is mapped to a marketplace id in onCreate before any button is tapped,
     * so the sign-up state always has a marketplace. The same value is sent with the Sellery token
     * request and compared against "com.au" after success.
     */
    public String selectedAmazonTLD = "com";
    @Inject
    public SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;
    @Inject
    public SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;
    @Inject
    public MwsSignUpInstance mwsSignUpInstance;
    @Inject
    public MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
    @Inject
    public GetAuthTokenServiceInstance getAuthTokenServiceInstance;
    @Inject
    public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
    @Inject public ListMarketplaceParticipationsServiceInstance listMarketplaceParticipationsServiceInstance;
    @Inject
    public UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;

    /*
     * Called when the activity is first created.
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mws_setup_layout);

        // Must follow setContentView, since binding looks up amazonComRadioButton and
        // mwsProgressBar in the inflated layout; both are null before this line.
        ButterKnife.bind(this);

        // Init the Amazon site to be the USA.
        mwsSignUpInstance.setSelectedMarketplaceId(Utilities.getMarketplaceIdForLocaleString(selectedAmazonTLD));

        mrgLeft = findViewById(R.id.rg_left);
        mrgRight = findViewById(R.id.rg_right);
        // One listener is shared by both groups. Inside it, "this" is the listener itself, so it
        // is what gets reattached below.
        RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton selectedRadioButton = group.findViewById(checkedId);
                // The TLD comes from the button label, e.g. "amazon.co.uk" gives "co.uk". A label
                // without the "amazon." prefix is passed through whole to
                // getMarketplaceIdForLocaleString.
                String selectedAmazonTLDAndDomainFull = selectedRadioButton.getText().toString();
                // Extract the TLD from amazon.[selected TLD] (e.g. de) and use it to
                // select the matching marketplace.
                selectedAmazonTLD = selectedAmazonTLDAndDomainFull.replace("amazon.", "");
                mwsSignUpInstance.setSelectedMarketplaceId(Utilities.getMarketplaceIdForLocaleString(selectedAmazonTLD));

                // The listener is detached before clearCheck because clearCheck reports checkedId
                // -1. findViewById(-1) then returns null and getText would throw. Without the
                // detach, clearing one group would also feed back into the other.
                if (group != mrgRight) {
                    mrgRight.setOnCheckedChangeListener(null);
                    mrgRight.clearCheck();
                    mrgRight.setOnCheckedChangeListener(this);
                }
                if (group != mrgLeft) {
                    mrgLeft.setOnCheckedChangeListener(null);
                    mrgLeft.clearCheck();
                    mrgLeft.setOnCheckedChangeListener(this);
                }
            }
        };
        // Done before the listeners are attached, so no callback fires. selectedAmazonTLD stays
        // "com", matching the marketplace set above. Attaching first would route the -1 from
        // clearCheck into the listener.
        mrgLeft.clearCheck();
        mrgRight.clearCheck();
        amazonComRadioButton.setChecked(true);

        mrgLeft.setOnCheckedChangeListener(checkedListener);
        mrgRight.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void onResume() {
        // Runs on first show and again when the user comes back from the browser opened in
        // onSuccess. That second run is what triggers the authorization check.
        super.onResume();

        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);
        actionBarInstance.setTitle("");

        // Check if after redirecting back from the authorization page, a success was
        // returned when checking for the MWSAuthToken.
        checkIfMwsSuccessful();
    }

    /*
     * Invoked upon clicking the cancel button.
     */
    @SuppressWarnings("unused")
    public void onCancel(View view) {

        // Go back to the welcome screen.
        LoginRouter.logOut(this, mwsAuthTokenMarketplacePrefsInstance, userAcceptsOrNotNewsletterPrefsUtil);
    }

    /*
     * Invoked upon clicking the continue button.
     */
    @SuppressWarnings("unused")
    public void onContinue(View view) {

        // Flag to denote that this will launch an external activity to have user grant us
        // MWS access.  This will prompt us to check for a success in MWS after the user
        // returns.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);

        // Display the MWS auth dialog.
        displayPositiveNegativeDialogFragment(
                getString(R.string.mws_authorization_title),
                getString(R.string.dlg_mws_authorization_message),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                com.syratec.profitbandit.sellonamazon.R.drawable.amazon,
                new PositiveNegativeDialogListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Request the Sellery token and authorization URL if clicked ok.
                        selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService(selectedAmazonTLD, MWSSetupActivity.this);
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        // Do nothing.
                    }
                });
    }

    /*
     * Performs a check on Sellery calling onSelleryCheckTokenSuccess asynchronously
     * to see if the user granted the MWS auth token needed for our app.
     */
    public final void checkIfMwsSuccessful() {

        // Only check if the user was sent out to authorize MWS.
        if (mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination() == true) {

            // Set only by onSelleryTokenAndUrlSuccess. If that request never succeeded, the token
            // is null: no check is made, no progress is shown, and the flag stays set.
            String amazonToken = mwsSignUpInstance.getAmazonToken();
            if (amazonToken != null) {
                // Show the progressbar while request is made.
                mwsProgressBar.setVisibility(View.VISIBLE);
                // Check with Sellery whether the token was authorized.
                selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(amazonToken, this);
            }
        }
    }

    /*
     *  Email support.
     */
    public void onEmailSupport(View view) {
        // With no current user, {objectId} is replaced by an empty string.
        ParseObject parseUser = PBUser.Companion.getCurrentUser();
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL,
                new String[]{getString(R.string.pb_support_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.dlg_no_pro_merchant_email_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.dlg_no_pro_merchant_email_body)
                .replace("{objectId}", parseUser != null ? parseUser.getObjectId() : ""));
        startActivity(Intent.createChooser(emailIntent, ""));

    }

    /*
    Method called after a successful MWS authorization through Amazon. This accomplishes
    the following:
    1) Display an alert dialog that says the MWS authorization took place successfully
    and leads the user on to the next screen.

    2) If the Australian marketplace was chosen, logs an event with the user's email
    to Firebase and Fabric Answers.

    3) Logs the MWS completion to Firebase.
     */
    public void onMwsCompletedSuccessfully() {

        displayMwsSuccessDialogFragment();

        // Exact match against the TLD taken from the label ("amazon.com.au" gives "com.au").
        if (selectedAmazonTLD.equals("com.au")) {
            ParseUser parseUser = PBUser.Companion.getCurrentUser();
            if (parseUser != null) {
                FirebaseAnalyticsUtilKt.logMwsAustraliaEvent(firebaseAnalytics, parseUser.getEmail());
                FabricAnswersUtilKt.logMwsAustraliaEventWithFabric(parseUser.getEmail());
            }
        }

        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "MWS completed", null);
    }

    @Override
    public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse response) {

        // A null response does nothing. No dialog is shown, and the flag set in onContinue stays
        // true.
        if (response != null) {
            String url = response.getUrl();
            String token = response.getToken();
            // The token is stored even when the URL is empty, so a later onResume still checks it
            // with Sellery.
            mwsSignUpInstance.setAmazonUrl(url);
            mwsSignUpInstance.setAmazonToken(token);

            if (url != null && !TextUtils.isEmpty(url)) {

                // Add http scheme to url if it isn't there.
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                    url = String.format("http://%s", url);
                }

                Pair<String, String> successMap = new Pair<>("Sellery success", UserUtil.getUserEmail());
                List<Pair<String, String>> successPairList = new ArrayList<Pair<String, String>>();
                successPairList.add(successMap);

                FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Sellery token and URL", successPairList);

                // The authorization URL returned by Sellery.
                String sellerCentralUrl = url;

                // Allow a user to grant our app MWS permissions for the chosen region.
                Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse(sellerCentralUrl));
                // Leaves the app. When the user returns, onResume runs checkIfMwsSuccessful with
                // the token stored above.
                startActivity(launch);
            }
        }
    }

    @Override
    public void onSelleryTokenAndUrlError(String message) {

        Pair<String, String> errorMap = new Pair<>("Sellery error", message);
        List<Pair<String, String>> errorPairList = new ArrayList<Pair<String, String>>();
        errorPairList.add(errorMap);

        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "Sellery token and URL", errorPairList);

        // Display the error dialog fragment.
        displaySimpleErrorDialogFragment(message, () -> {
            // No-Op
        });
    }

    /**
     * On a null or incomplete response, the check flag is left true. Every later onResume asks
     * Sellery again until it reports complete or returns an error.
     */
    @Override
    public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse response) {

        // Process the Sellery response.
        if (response != null) {

            // Not complete means we didn't pass the termination flow for MWS.
            if (!response.isComplete()) {
                logMwsUnsuccessfulToFirebase();
                mwsProgressBar.setVisibility(View.GONE);
                return;
            }
        } else {
            // Null response just means we didn't terminate the correct way in the MWS flow.
            logMwsUnsuccessfulToFirebase();
            mwsProgressBar.setVisibility(View.GONE);
            return;
        }

        // Is complete.
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

        // Store the merchant data on the user, if successfully retrieved.
        String merchantId = response.getMerchantId();
        String marketplaceId = response.getMarketplaceId();
        String mwsAuthToken = response.getMwsAuthToken();

        // If both the merchant id and the token are present, setup finishes here. If only the
        // merchant id is present, the token is fetched and the progress bar stays visible until
        // doOnMwsAuthTokenDone. With no merchant id the progress bar is hidden and an error is shown.
        PBUser parseUser = PBUser.Companion.getCurrentUser();
        if (parseUser != null) {
            // Gets the MWS auth token back immediately.
            if (merchantId != null && mwsAuthToken != null) {
                // Both values are keyed by the locale of the marketplace id Sellery returned, not
                // by the TLD picked on screen.
                parseUser.setMwsAuthToken(mwsAuthToken, Utilities.getLocaleForMarketplaceId(
                        marketplaceId));
                parseUser.setMerchantId(merchantId, Utilities.getLocaleForMarketplaceId(marketplaceId));
                mwsProgressBar.setVisibility(View.GONE);
                onMwsCompletedSuccessfully();
            } else if (merchantId != null) {
                parseUser.setMerchantId(merchantId, Utilities.getLocaleForMarketplaceId(marketplaceId));
                // Get the MWS auth token.
                mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(merchantId, marketplaceId,
                        mwsAuthTokenMarketplacePrefsInstance, this);
            } else {
                mwsProgressBar.setVisibility(View.GONE);
                displaySimpleErrorDialogFragment(getString(R.string.error_retrieving_mws_auth_token), () -> {
                    // No-Op
                });
            }
        } else {
            // Hide the progress bar for invalid parse user.
            mwsProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * An error clears the check flag. No further check runs until the user taps continue again.
     */
    @Override
    public void onSelleryCheckTokenError(String message) {
        // Dismiss the progress bar.
        mwsProgressBar.setVisibility(View.GONE);

        // Set to not to check for termination of mws service next time, as
        // we already checked and got an error back (so missed termination).
        mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

        // Display the error dialog fragment.
        displaySimpleErrorDialogFragment(message, () -> {
            // No-Op
        });
    }

    /*
     * Displays an alert dialog for a successful MWS authorization
     * with Amazon.
     */
    public final void displayMwsSuccessDialogFragment() {
        // Make sure activity is active before displaying a dialog fragment.
        if (isActivityActive()) {
            // Display the success dialog, then move on to the next screen.
            displaySimpleAlertInfoDialogFragment(
                    getString(R.string.success),
                    getString(R.string.dlg_mws_setup_success_message),
                    false,
                    () -> {
                        // The next screen is reached only through this dialog's button, so nothing
                        // moves on when the dialog is skipped.
                        LoginRouter.transitionToNextActivity(this);

                    });
        }
    }

    /*
     *  Callback method for when the MWS auth token request completes.
     *
     *  On success, loads the MWS auth token, seller id and marketplace from
     *  the prefs store and requests the seller's marketplace participations,
     *  then stores the user's country and finishes the setup.
     * */
    @Override
    public void doOnMwsAuthTokenDone(boolean isSuccessful) {

        // We had a success retrieving our MWS auth tokens.
        if (isSuccessful == true) {
            // Read from prefs rather than from any response. The token request hands
            // mwsAuthTokenMarketplacePrefsInstance to its service before reporting success.
            String mwsAuthToken = mwsAuthTokenMarketplacePrefsInstance.getMwsAuthTokenFromPrefs();
            String merchantId = mwsAuthTokenMarketplacePrefsInstance.getSellerIdFromPrefs();
            int marketplace = mwsAuthTokenMarketplacePrefsInstance.getMarketplaceFromPrefs();

            if (mwsAuthToken != null && merchantId != null) {
                // The country is read inside the callback from mwsSignUpInstance, which is passed
                // to this request. The result argument is not used.
                listMarketplaceParticipationsServiceInstance.launchListMarketplaceParticipationsService(mwsAuthToken, marketplace, merchantId, mwsSignUpInstance, result -> {
                    String marketplaceId = mwsSignUpInstance.getSelectedMarketplaceId();
                    if (marketplaceId != null) {
                        UserUtil.setUserCountryInt(Utilities.getCountryIdFromMarketplaceId(marketplaceId));
                    }
                    mwsProgressBar.setVisibility(View.GONE);
                    onMwsCompletedSuccessfully();
                });
            } else {
                // Prefs may lack the token or seller id even after a reported success. An error
                // dialog is shown in that case.
                mwsProgressBar.setVisibility(View.GONE);
                displaySimpleErrorDialogFragment(getString(R.string.error_retrieving_mws_auth_token), () -> {
                    // No-Op
                });
            }
        } else {
            // On failure only the progress bar is hidden. The check flag was already cleared
            // before the token request.
            mwsProgressBar.setVisibility(View.GONE);
        }
    }

    /*
     * Invoked by butterknife dynamically upon clicking the switch to
     * non pro now button.
     */
    @SuppressWarnings("unused")
    @OnClick({R.id.switch_to_non_pro_button})
    public void onSwitchToNonProButtonClick() {
        // Passed as a WeakReference so this call does not keep the activity strongly reachable.
        ParseUtil.INSTANCE.switchModeAndLaunchTheAppropriateActivity(
                new WeakReference<>(this),
                ParseUtil.StripePlanType.NON_PRO,
                true, null);
    }

    /**
     * Logged both for a null response and for an incomplete one.
     */
    public final void logMwsUnsuccessfulToFirebase() {
        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "MWS not completed", null);
    }
}
