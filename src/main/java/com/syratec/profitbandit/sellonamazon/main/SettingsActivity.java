/*
 * Settings screen that loads its preference items from XML, injects its services through a
 * per-activity Dagger graph and keeps a few dependent checkboxes consistent. Two local broadcast
 * receivers drive MWS authorization: one requests a Sellery token and URL and opens the URL in a
 * browser, the other checks stored credentials and falls back to fetching a token or prompting
 * sign-up. On each resume a pending sign-up token is checked, and a complete result is stored on
 * the current user and in preferences. A plan switch goes from a confirmation dialog through
 * clearing product data and a subscribe call to a customer-info fetch whose callbacks hide the
 * progress bar. Lifecycle flags decide whether dialogs may be shown.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.GetAuthTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.ListMarketplaceParticipationsServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryCheckTokenServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.instances.SelleryTokenAndUrlServiceInstance;
import com.syratec.profitbandit.sellonamazon.base.modules.ActivityScopeModule;
import com.syratec.profitbandit.sellonamazon.listeners.CustomerInfoCallback;
import com.syratec.profitbandit.sellonamazon.listeners.MwsAuthTokenCallback;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryCheckTokenListener;
import com.syratec.profitbandit.sellonamazon.listeners.SelleryTokenAndUrlListener;
import com.syratec.profitbandit.sellonamazon.listeners.SubscribeUnSubscribeCustomerCallback;
import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse;
import com.syratec.profitbandit.sellonamazon.models.SelleryTokenAndUrlResponse;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.models.stripe.Customer;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.ProductPrefsInstance;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserAcceptsOrNotNewsletterPrefsUtil;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.oldSchool.UserSwitchedPlansPrefsUtil;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.KotlinUtilsKt;
import com.syratec.profitbandit.sellonamazon.util.ParseUtil;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;
import com.syratec.profitbandit.sellonamazon.util.Utilities;
import com.syratec.profitbandit.sellonamazon.util.instances.GsProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.MwsSignUpInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.views.CustomProgressDialog;

import dagger.ObjectGraph;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.hockeyapp.android.UpdateManager;

public class SettingsActivity extends PreferenceActivity
		implements SelleryTokenAndUrlListener, SelleryCheckTokenListener, MwsAuthTokenCallback, SharedPreferences.OnSharedPreferenceChangeListener, SubscribeUnSubscribeCustomerCallback, CustomerInfoCallback {
	/**
	 * Created on first use by displayProgressDialog and then reused, so at most one progress
	 * dialog exists per activity.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Set in onCreate and used in onCustomerInfoDone to log the plan-switch event.
	 */
	public FirebaseAnalytics firebaseAnalytics;
	/**
	 * The application graph extended with this activity's modules; built and used in onCreate and
	 * cleared in onDestroy.
	 */
	public ObjectGraph activityGraph;
	/**
	 * These three flags are set by the lifecycle methods and read by isActivityActive, which gates
	 * every dialog shown after an asynchronous callback.
	 */
	public boolean isStopped;
	public boolean isPaused;
	public boolean isDestroyed;

	@Inject public SelleryTokenAndUrlServiceInstance selleryTokenAndUrlServiceInstance;
	@Inject public SelleryCheckTokenServiceInstance selleryCheckTokenServiceInstance;
	@Inject public MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;
	@Inject public MwsSignUpInstance mwsSignUpInstance;
	@Inject public ListMarketplaceParticipationsServiceInstance listMarketplaceParticipationsServiceInstance;
	@Inject public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
	@Inject public GetAuthTokenServiceInstance getAuthTokenServiceInstance;
	@Inject
	public UserAcceptsOrNotNewsletterPrefsUtil userAcceptsOrNotNewsletterPrefsUtil;
	@Inject
	public UserSwitchedPlansPrefsUtil userSwitchedPlansPrefsUtil;
	@Inject
	public ProductPrefsInstance productPrefsInstance;
	@Inject public GsProductsInstance gsProductsInstance;
	@Inject public ProductsInstance productsInstance;

	/**
	 * Receives the broadcast sent by the positive button of displayMwsSignUpAlertDialog.
	 */
	public BroadcastReceiver selleryTokenAndUrlReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle extras = intent.getExtras();

			// A missing action, another action or missing extras makes the broadcast a no-op.
			if (action != null && action.equals("intent_launch_sellery_token_and_url_service") && extras != null) {
				/* Need to check for the termination path */
				mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(true);

				// The dialog sends an empty string when no user is logged in; an empty string is
				// not null, so the request below is still launched with it.
				String marketplaceTld = extras.getString("extra_marketplace_tld");

				/* Now that we received the broadcast to indeed launch the SelleryGetTokenAndUrlService, lets launch it */
				if (marketplaceTld != null) {
					// This activity is the listener, so the response arrives in
					// onSelleryTokenAndUrlSuccess or onSelleryTokenAndUrlError.
					selleryTokenAndUrlServiceInstance.launchGetSelleryTokenAndUrlService(marketplaceTld,
							SettingsActivity.this);
				}
			}
		}
	};

	/**
	 * Shows the progress dialog right away; every branch below ends in a dismiss, or in
	 * fetchMwsAuthTokenOrDisplayMwsSignUp, which dismisses it or leaves that to
	 * doOnMwsAuthTokenDone.
	 */
	public BroadcastReceiver selleryGetMwsAuthTokenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action != null && action.equals("intent_launch_sellery_get_mws_auth_token_service")) {
				displayProgressDialog();

				// Credentials saved earlier by onSelleryCheckTokenSuccess; the marketplace is the
				// integer id stored there.
				String mwsAuthToken = mwsAuthTokenMarketplacePrefsInstance.getMwsAuthTokenFromPrefs();
				String sellerId = mwsAuthTokenMarketplacePrefsInstance.getSellerIdFromPrefs();
				int marketplaceId = mwsAuthTokenMarketplacePrefsInstance.getMarketplaceFromPrefs();

				// Without both a token and a seller id there is nothing to verify, so it goes
				// straight to fetching or sign-up.
				if (mwsAuthToken == null || sellerId == null) {
					fetchMwsAuthTokenOrDisplayMwsSignUp();
				} else {
					/* Make a call to this service just to double check */
					listMarketplaceParticipationsServiceInstance.launchListMarketplaceParticipationsService(mwsAuthToken,
							marketplaceId, sellerId, null, (success) -> {

								// A successful call is not enough: the token on the user object
								// must also be non-empty before the flow stops.
								if (success) {
									/* This checks for null and empties */
									String userMwsAuthToken = UserUtil.getMwsAuthToken();
									// TextUtils.isEmpty also returns true for null, so either a
									// missing or an empty token on the user triggers a fetch.
									if (userMwsAuthToken == null || TextUtils.isEmpty(userMwsAuthToken)) {
										fetchMwsAuthTokenOrDisplayMwsSignUp();
									} else {
										// The only path that ends the flow without fetching a
										// token or prompting sign-up.
										dismissProgressDialog();
									}
								} else {
									fetchMwsAuthTokenOrDisplayMwsSignUp();
								}
							
					});
				}
			}
		}
	};

	/**
	 * Uses findPreference, so it must run after addPreferencesFromResource; a settings XML without
	 * "version" or "user_id" entries would cause a NullPointerException here.
	 */
	public final void setUpAboutPreference() {
		String versionString = Utilities.getVersionString(getApplicationContext());
		Preference versionPreference = findPreference("version");
		versionPreference.setSummary(versionString);

		// Shown, and copied, when no user is logged in.
		String userId = "Not logged in";
		ParseObject user = PBUser.Companion.getCurrentUser();
		if (user != null)
			userId = user.getObjectId();

		Preference userPreference = findPreference("user_id");
		userPreference.setSummary(userId);

		// Built once at setup; with version "2.0" and user id "abc" the copied text is "PB 2.0:
		// abc", whichever of the two items is tapped.
		String valueToCopyString = "PB " + versionString + ": " + userId;

		Preference.OnPreferenceClickListener onPreferenceClickListener = (preference) -> {
			ClipboardManager clipboard =
					(ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip =
					ClipData.newPlainText("Profit Bandit", valueToCopyString);
			clipboard.setPrimaryClip(clip);

			Toast.makeText(getApplicationContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

			return true;
		};

		versionPreference.setOnPreferenceClickListener(onPreferenceClickListener);
		userPreference.setOnPreferenceClickListener(onPreferenceClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters: preferences must be loaded before findPreference, and injection must
		// finish before the newsletter prefs util and the receivers use injected fields.
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.settings);

		/* Init objectgraph */
		App app = (App)this.getApplication();
		// Extends the application graph with the module list from getModules, which ties the
		// activity scope to this instance.
		activityGraph = app.getObjectGraph().plus(getModules().toArray());
		activityGraph.inject(this);

		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		setUpAboutPreference();

		Preference switchPlansPreference = findPreference("switchPlansPreferenceKey");
		// The summary names the mode the user would switch to: a pro merchant sees the non-pro
		// text and everyone else sees the pro text.
		int descriptionStringId = UserUtil.isUserProMerchant() ? R.string.non_pro_merchant_mode : R.string.pro_merchant_mode;
		switchPlansPreference.setSummary(getString(R.string.switch_plans_description, getString(descriptionStringId)));

		// Tapping shows a yes/no alert; only "yes" runs doSwitchPlansLogic, and both callbacks
		// return null because the alert's callbacks must return a value.
		switchPlansPreference.setOnPreferenceClickListener(preference -> {
			String messageFullText = getString(R.string.switch_to_non_pro_message);
			KotlinUtilsKt.displayAlert(SettingsActivity.this, messageFullText,
					getString(android.R.string.yes), getString(android.R.string.no),
					() -> {
						doSwitchPlansLogic();
						return null;
					},
					() -> null);

			return true;
		});

		/* This is from SharedPreferences */
		boolean userAcceptsOrNotMarketing = userAcceptsOrNotNewsletterPrefsUtil.getUserAcceptsOrNotPrefs();
		((CheckBoxPreference)findPreference("signUpForNewslettersKey")).setChecked(userAcceptsOrNotMarketing);

		/* Register listener for preference changes */
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Paired with the unregister call in onDestroy; changes then reach
		// onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(this);

		// Both receivers are registered with LocalBroadcastManager, so only broadcasts sent inside
		// this app reach them; they are unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(selleryTokenAndUrlReceiver,
				new IntentFilter("intent_launch_sellery_token_and_url_service"));

		LocalBroadcastManager.getInstance(this).registerReceiver(selleryGetMwsAuthTokenReceiver,
				new IntentFilter("intent_launch_sellery_get_mws_auth_token_service"));
	}

	/**
	 * Three outcomes: a user with an active merchant id starts a token request whose result goes
	 * to doOnMwsAuthTokenDone with the progress dialog still showing; a user without one gets the
	 * dialog closed and the sign-up prompt; no user only closes the dialog.
	 */
	public final void fetchMwsAuthTokenOrDisplayMwsSignUp() {
		PBUser pbUser = PBUser.Companion.getCurrentUser();
		if (pbUser != null) {
			String mwsSellerId = pbUser.getActiveMerchantId();
			// The active locale string is converted to a marketplace id before it is passed to the
			// token request.
			String localeString = Utilities.getMarketplaceIdForLocaleString(pbUser.getActiveLocaleString());
			if (mwsSellerId != null) {
				mwsAuthTokenSelleryServiceInstance.launchGetMwsAuthTokenService(mwsSellerId, localeString,
						mwsAuthTokenMarketplacePrefsInstance, this);
			} else {
				dismissProgressDialog();
				displayMwsSignUpAlertDialog();
			}
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * The flag is chosen from the current mode: "npm" when the user is currently a pro merchant,
	 * "pb" otherwise; with no current user nothing is cleared and no request is sent.
	 */
	public final void doSwitchPlansLogic() {
		String nonProFlagValue = UserUtil.isUserProMerchant() ? "npm" : "pb";

		PBUser pbUser = PBUser.Companion.getCurrentUser();
		if (pbUser != null) {
			//Clean out products
			productsInstance.clearDataCurrentProductsList();
			// Current products, the stored ASIN or barcode and all GS product data are cleared
			// before the request is sent.
			productPrefsInstance.clearAsinOrBarcode();
			gsProductsInstance.clearAllData();

			//Show a progress bar
			showIndeterminateProgressBar();

			// The result arrives in onSubscribeUnSubscribeDone or onSubscribeUnSubscribeError, one
			// of which leads to hiding the progress bar shown above.
			pbUser.subscribeUnSubscribeExistingUser(new Gson(), true, true, nonProFlagValue, SettingsActivity.this);
		}
	}

	/**
	 * Does nothing while paused, stopped, finishing or destroyed; the same dialog is created once
	 * and shown only if it is not already visible.
	 */
	public final void displayProgressDialog() {
		if (!isActivityActive())
			return;

		if (progressDialog == null)
			progressDialog = CustomProgressDialog.newInstance(SettingsActivity.this);

		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * Checks only isDestroyed, so the dialog can still be closed while the activity is paused or
	 * stopped.
	 */
	public final void dismissProgressDialog() {
		if (isDestroyed)
			return;

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		isPaused = true;
		// Unregisters the HockeyApp update manager whenever the screen leaves the foreground.
		UpdateManager.unregister();
	}

	@Override
	public void onStop() {
		super.onStop();
		isStopped = true;
	}

	@Override
	public void onResume() {
		// isDestroyed is reset along with the other flags so that dialogs can be shown again after
		// resuming.
		super.onResume();
		isStopped = false;
		isPaused = false;
		isDestroyed = false;
		// Runs on every resume, so returning from the browser opened by
		// onSelleryTokenAndUrlSuccess triggers the token check.
		checkIfMwsSuccessful();
	}

	@Override
	public void onDestroy() {
		// isDestroyed is set before unregistering, so callbacks that arrive later skip their
		// dialogs and the progress-dialog dismiss.
		activityGraph = null;
		isDestroyed = true;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(selleryTokenAndUrlReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(selleryGetMwsAuthTokenReceiver);
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	/*
	 * If an MWS sign-up is pending, check its token so the result can be stored
	 * for the user's merchant id and marketplace id.
	 * */
	public final void checkIfMwsSuccessful() {
		// The flag is set by selleryTokenAndUrlReceiver and cleared by the check-token callbacks;
		// while the token is still null, nothing is launched and the check is retried on the next
		// resume.
		if (mwsSignUpInstance.isShouldCheckMwsSuccessfulTermination()) {
			String amazonToken = mwsSignUpInstance.getAmazonToken();
			if (amazonToken != null) {
				selleryCheckTokenServiceInstance.launchSelleryCheckTokenService(amazonToken, SettingsActivity.this);
			}
		}
	}

	/**
	 * True only when the activity is not finishing, stopped, paused or destroyed; every dialog
	 * helper returns early when it is false.
	 */
	public boolean isActivityActive() {
		return !isFinishing() && !isStopped && !isPaused && !isDestroyed;
	}

	/**
	 * Displays an AlertDialog to notify the user that he should sign for MWS
	 */
	public final void displayMwsSignUpAlertDialog() {
		if (!isActivityActive())
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.mws_authorization_title)).setIcon(R.drawable.amazon)
				.setMessage(getString(R.string.dlg_mws_authorization_message))
				.setPositiveButton(getString(R.string.okay), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PBUser pbUser = PBUser.Companion.getCurrentUser();

						String localeString = "";
						if (pbUser != null)
							localeString = pbUser.getActiveLocaleString();

						// The broadcast is handled by selleryTokenAndUrlReceiver in this activity,
						// which starts the token-and-URL request with this locale string.
						Intent intent = new Intent("intent_launch_sellery_token_and_url_service");
						intent.putExtra("extra_marketplace_tld", localeString);
						LocalBroadcastManager.getInstance(SettingsActivity.this).sendBroadcast(intent);
					}
				}).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				//not used
			}
		}).show();
	}

	/**
	 * Purely informational; its only button just closes the dialog.
	 */
	public final void displayFbaRelatedRestrictionsEnabledAlertDialog() {
		if (!isActivityActive())
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("").setIcon(android.R.drawable.ic_dialog_alert).setMessage(getString(R.string.fba_related_restrictions_alert_dialog_message))
				.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
					/* Nothing needed, just close the dialog */
				})
				.show();
	}

	@Override
	public void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse selleryTokenAndUrlResponse) {
		// The URL and token are stored even when either is null; the token is what
		// checkIfMwsSuccessful later sends for checking.
		if (selleryTokenAndUrlResponse != null) {
			String url = selleryTokenAndUrlResponse.getUrl();
			String token = selleryTokenAndUrlResponse.getToken();
			mwsSignUpInstance.setAmazonUrl(url);
			mwsSignUpInstance.setAmazonToken(token);

			//Launch the webpage in the browser
			if (url != null && !TextUtils.isEmpty(url)) {
				// Opens the sign-up page outside the app, and leaving the app pauses this
				// activity; onResume then runs the token check.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
		}
	}

	@Override
	public void onSelleryTokenAndUrlError(String errorMessage) {
		// If the activity is not active the error is dropped and no retry happens.
		if (!isActivityActive())
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.error)).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(errorMessage == null ? getString(R.string.error_unknown_error) : errorMessage)
				.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
					/* Nothing needed, just close the dialog */
				})
				.show();
	}

	@Override
	public void doOnMwsAuthTokenDone(boolean isMwsAuthTokenSuccessful) {
		// Closes the progress dialog shown by selleryGetMwsAuthTokenReceiver; only a failed token
		// fetch leads to the sign-up prompt.
		dismissProgressDialog();
		if (!isMwsAuthTokenSuccessful)
			displayMwsSignUpAlertDialog();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// setChecked on a CheckBoxPreference writes the value and calls this listener again with
		// the other key. For example, turning restricted alerts off unchecks the
		// condition-specific box, whose branch sees false and does nothing, so the calls do not
		// loop.
		if (key.equals("restrictedItemAlerts")) {
			// A missing value counts as on for both restriction keys, but as off for the FBA,
			// newsletter and multiple-items keys.
			boolean newValue = sharedPreferences.getBoolean(key, true);
			if (!newValue) {
				/* Restricted item alerts turned off, so we should turn off others under this tree */
				CheckBoxPreference optionUnderRestrictedItemAlerts = (CheckBoxPreference) findPreference("conditionSpecificRestrictions");
				optionUnderRestrictedItemAlerts.setChecked(false);
			}
		} else if (key.equals("conditionSpecificRestrictions")) {
			boolean newValue = sharedPreferences.getBoolean(key, true);
			if (newValue) {
				/* Condition specific restrictions turned on, so we should turn on restricted item alerts above this tree */
				CheckBoxPreference optionUnderRestrictedItemAlerts = (CheckBoxPreference) findPreference("restrictedItemAlerts");
				optionUnderRestrictedItemAlerts.setChecked(true);
			}
		} else if (key.equals("fbaSpecificRestrictions")) {
			boolean newValue = sharedPreferences.getBoolean(key, false);
			if (newValue) {
				/* FBA item alerts turned on, so we show a popup about related restrictions */
				displayFbaRelatedRestrictionsEnabledAlertDialog();
			}
		} else if (key.equals("signUpForNewslettersKey")) {
			boolean newValue = sharedPreferences.getBoolean(key, false);

			// The choice is saved both on the user and in the local prefs util; onCreate reads the
			// local copy to set the checkbox.
			UserUtil.setUserAcceptedOrNotToReceiveNewsletter(newValue);
			userAcceptsOrNotNewsletterPrefsUtil.setUserAcceptsOrNotPrefs(newValue);
		} else if (key.equals("multiple_items_found_alert")) {
			// Records that the user set this alert explicitly, along with the chosen value.
			App.Companion.getPrefs().setUserChangedMultipleItemsAlertStateSharedPreferences(true);
			App.Companion.getPrefs().setUserSetValueForMultipleItemsAlertStateSharedPreferences(sharedPreferences.getBoolean(key, false));
		}
	}

	@Override
	public void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse selleryCheckTokenResponse) {
		if (selleryCheckTokenResponse != null) {
			// An incomplete response leaves the pending flag set, so the check runs again on the
			// next resume.
			if (selleryCheckTokenResponse.isComplete()) {
				/* Already called onResume using this part of code as well, so don't
				 * need to double check the same
				 * */
				mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

				String merchantId = selleryCheckTokenResponse.getMerchantId();
				String marketplaceId = selleryCheckTokenResponse.getMarketplaceId();
				String mwsAuthToken = selleryCheckTokenResponse.getMwsAuthToken();

				// Credentials are stored only when all three values are present, but the success
				// dialog below is shown either way.
				if (merchantId != null && marketplaceId != null && mwsAuthToken != null) {
					String localeForMarketplaceId = Utilities.getLocaleForMarketplaceId(marketplaceId);

					/* Set this info to the user object and to SharedPreferences */
					PBUser pbUser = PBUser.Companion.getCurrentUser();
					if (pbUser != null) {
						pbUser.setMerchantId(merchantId, localeForMarketplaceId);
						pbUser.setMwsAuthToken(mwsAuthToken, localeForMarketplaceId);
					}

					// The marketplace id string becomes a locale and then an integer country id,
					// which is the form getMarketplaceFromPrefs returns to
					// selleryGetMwsAuthTokenReceiver.
					int actualMarketplaceId = Utilities.getCountryIdForLocaleString(localeForMarketplaceId);

					/* Update those submitted values to SharedPreferences too */
					mwsAuthTokenMarketplacePrefsInstance.setMwsAuthTokenAndMarketplaceToPrefs(mwsAuthToken, merchantId, actualMarketplaceId);
				}

				// Preferences and user data are already saved at this point; only the dialog is
				// skipped when the activity is not active.
				if (!isActivityActive())
					return;

				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				alert.setTitle(getString(R.string.success)).setMessage(getString(R.string.dlg_mws_setup_success_message))
						.setPositiveButton(getString(R.string.okay), (dialog1, which1) -> {
							/* Nothing needed, just close the dialog */
						})
						.show();
			}
		}
	}

	@Override
	public void onSelleryCheckTokenError(String errorMessage) {
		/* Already called onResume using this part of code as well, so don't
		 * need to double check the same
		 * */
		mwsSignUpInstance.setShouldCheckMwsSuccessfulTermination(false);

		// Clearing the flag before this check means a failed token is not checked again, even when
		// no error dialog is shown.
		if (!isActivityActive())
			return;

		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(getString(R.string.error)).setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage(errorMessage == null ? getString(R.string.error_unknown_error) : errorMessage)
				.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
					/* Nothing needed, just close the dialog */
				})
				.show();
	}

	public List<Object> getModules() {
		// The single ActivityScopeModule, built with this activity, is the only module added on
		// top of the application graph in onCreate.
		return Arrays.asList((Object)new ActivityScopeModule(this));
	}

	public final void showIndeterminateProgressBar() {
		// The R.id.timerProgress view may be missing from this screen's layout, so both helpers
		// check for null and then do nothing.
		View progressBar = findViewById(R.id.timerProgress);
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	public final void hideIndeterminateProgressBar() {
		View progressBar = findViewById(R.id.timerProgress);
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/* Switch plans functions */
	@Override
	public void onSubscribeUnSubscribeDone(Customer customer, boolean isSubscription, boolean switchedPlans) {
		// The next step fetches customer info with this activity as callback; with no current user
		// the progress bar stays visible.
		PBUser pbUser = PBUser.Companion.getCurrentUser();
		if (pbUser != null) {
			pbUser.retrieveCustomerInfo(new Gson(), switchedPlans, SettingsActivity.this);
		}
	}

	@Override
	public void onSubscribeUnSubscribeError(ParseException e) {
		// The mode is not switched yet, so it still tells the direction doSwitchPlansLogic chose.
		ParseUtil.INSTANCE.onSubscribeError(new WeakReference<>(this),
				UserUtil.isUserProMerchant() ? ParseUtil.StripePlanType.NON_PRO : ParseUtil.StripePlanType.PRO, e, false, () -> {

					/* Now stop the progress bar */
					hideIndeterminateProgressBar();

					/* Mark the local shared pref to indicate user switched plans */
					userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(true);

					// The message names the mode read when this callback runs.
					String messageText = getString(R.string.you_switched_to_plan_message,
							UserUtil.isUserProMerchant() ? getString(R.string.pro_merchant_mode) : getString(R.string.non_pro_merchant_mode));

					// This alert is shown without checking isActivityActive.
					KotlinUtilsKt.displayAlert(SettingsActivity.this, messageText);
				});
	}

	@Override
	public void onCustomerInfoDone(Customer customer, boolean switchedPlans) {
		/* Now stop the progress bar */
		hideIndeterminateProgressBar();

		/* Mark the local shared pref to indicate user switched and retrieving customer details happened */
		userSwitchedPlansPrefsUtil.setUserSwitchedPlansPrefs(switchedPlans);

		// Hands the retrieved customer to ParseUtil; the mode used for the event below is read
		// after this call.
		ParseUtil.INSTANCE.onSwitchPlansCustomerInfoDone(SettingsActivity.this, customer);

		if (switchedPlans) {
			/* IMP: Log event to firebase here */
			String event = UserUtil.isUserProMerchant() ? "User switched to PRO plan" : "User switched to NON PRO plan";
			FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), event, null);
		}
	}

	@Override
	public void onCustomerInfoError(ParseException e) {
		// Only the progress bar is hidden; the switched-plans pref is left unchanged and no
		// message is shown.
		hideIndeterminateProgressBar();
	}
}
