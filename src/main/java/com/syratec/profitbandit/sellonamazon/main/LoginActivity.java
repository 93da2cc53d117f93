/*
 * Drives the sign-in screen. It logs in with email and password through Parse and identifies the
 * user with RevenueCat, retrying that identification once. It then registers the device and passes
 * control to LoginRouter, which refreshes the user and chooses the next screen. The screen also
 * offers a link to sign up and a dialog for a password-reset email. On creation it asks
 * LoginRouter for the launch target and moves a signed-in user straight on.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.api.instances.MwsAuthTokenSelleryServiceInstance;
import com.syratec.profitbandit.sellonamazon.listeners.RegisterDeviceIdActionCallback;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.sharedPreferences.instances.MwsAuthTokenMarketplacePrefsInstance;
import com.syratec.profitbandit.sellonamazon.util.FirebaseAnalyticsUtilKt;
import com.syratec.profitbandit.sellonamazon.util.Utilities;

import java.util.Locale;

import javax.inject.Inject;

public class LoginActivity extends AccessibleActivity {

	@Inject public MwsAuthTokenMarketplacePrefsInstance mwsAuthTokenMarketplacePrefsInstance;
	@Inject public MwsAuthTokenSelleryServiceInstance mwsAuthTokenSelleryServiceInstance;

	@BindView(R.id.mtfEmail) public EditText mtfEmail;
	@BindView(R.id.mtfPassword) public EditText mtfPassword;
	@BindView(R.id.versionTextView) public TextView versionTextView;

	/**
	 * Counts RevenueCat identify retries for the current login, so a failed identify is retried at
	 * most once. It is reset to zero when the retry finishes.
	 */
	public int identifyAttempts = 0;

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		// As the launcher, hand a returning signed-in user on to the screen LoginRouter chooses.
		Intent initialIntent = LoginRouter.getInitialIntent(this);
		// The intent points back to this activity unless LoginRouter chose another screen. Only in
		// that case is the other screen started and this one finished.
		if (!initialIntent.getComponent().equals(getComponentName())) {
			startActivity(initialIntent);
			finish();
		}

		setContentView(R.layout.login_layout);
		ButterKnife.bind(this);

		String version = Utilities.getVersionString(getApplicationContext());
		versionTextView.setText(version);

		mtfPassword.setOnKeyListener((v, keyCode, event) -> {
            // Checking ACTION_DOWN makes Enter submit once per key press rather than twice (on
            // down and on up). Returning true consumes the key so it is not also handled
            // elsewhere.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideSoftKeyboard();
                onLoginClicked();
                return true;
            }
            return false;
        });
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplied on every resume, because the action bar helper is shared with other screens
		// that change its buttons and title.
		actionBarInstance.showBackButton();
		actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
		actionBarInstance.showHideMicrophoneButton(false);
		actionBarInstance.setTitle(getString(R.string.login));
	}

	/**
	 * Returns a localized error message for the first problem found, or null when both fields
	 * pass. Blank or whitespace-only input fails the first check. Any email without "@" fails the
	 * second; for example "abc" gives the invalid-email message. The password is checked only for
	 * being non-blank.
	 */
	public String validateFields() {

		String email = mtfEmail.getText().toString();
		String password = mtfPassword.getText().toString();

		if (email.trim().equals("") || password.trim().equals(""))
			return getString(R.string.error_please_fill_in_all_fields);
		else if (!email.contains("@")) {
			return getString(R.string.error_invalid_email);
		}
		return null;
	}

    public final void doNormalLogin() {
        // Progress is shown before the asynchronous call and hidden first thing in its callback,
        // so the screen is re-enabled on every outcome.
        disableAndShowProgress();

        // The email is lower-cased with the root locale, so mixed-case input signs in as the
        // same username. The password is sent exactly as typed.
        ParseUser.logInInBackground(mtfEmail.getText().toString().toLowerCase(Locale.ROOT),
                mtfPassword.getText().toString(), (user, e) -> {
                    enableAndHideProgress();

                    // Only a returned user with no error counts as success. OBJECT_NOT_FOUND is
                    // shown as invalid credentials, and any other Parse error goes to the generic
                    // alert.
                    if (user != null && e == null) {
                        // Identify with RevenueCat; on the first failure retry once and continue regardless.
                        revenueCatIdentifyUser(user.getObjectId(), success -> {
                            if (success) {
                                continueWithLogicAfterRevCatIdentifyAndNormalLogin((PBUser) user);
                            } else if(identifyAttempts == 0){
                                identifyAttempts++;
                                revenueCatIdentifyUser(user.getObjectId(), successRetry -> {
                                    identifyAttempts = 0;
                                    continueWithLogicAfterRevCatIdentifyAndNormalLogin((PBUser) user);
                                    return null;});
                            }
                            return null;
                        });
                    }
                    else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
                        displaySimpleErrorDialogFragment(getString(R.string.error_invalid_credentials), () -> {});
                    } else {
                        alertWithParseError(e);
                    }
                });
    }

    /**
     * Runs only after RevenueCat identification has been attempted. It records the email and
     * object id with RevenueCat and logs a "login" analytics event. It then registers the device
     * id, and only when that step calls back does it hand off to LoginRouter.
     */
    public final void continueWithLogicAfterRevCatIdentifyAndNormalLogin(PBUser user) {
        revenueCatSetUserEmail(user.getEmail());
        revenueCatSetUserId(user.getObjectId());

        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(), "login", null);

        registerDeviceId(new RegisterDeviceIdActionCallback() {
            @Override
            public void onRegisterDeviceIdAction() {
                // Passing true asks LoginRouter to finish this activity once the next screen has
                // been started.
                LoginRouter.refreshCurrentUserAndTransitionToNextActivity(LoginActivity.this, true,
                        mwsAuthTokenSelleryServiceInstance, mwsAuthTokenMarketplacePrefsInstance);
            }
        }, false);
    }

	@OnClick public void onGoToSignUpClicked() {
		startActivity(new Intent(this, SignUpActivity.class));
		// Applies a fade transition over the default animation. This activity stays on the back
		// stack under the sign-up screen.
		overridePendingTransition(R.anim.activityfadein, R.anim.splashfadeout);
	}

	@OnClick public void onLoginClicked() {
		// Stops here without validating when there is no connection; the helper's name indicates
		// it informs the user itself.
		if (!ensureInternetConnectionIsAvailableAndInformIfNot()) return;
		
		String error;
		if ((error = validateFields()) != null)
			displaySimpleErrorDialogFragment(error, () -> {});

		else {
			hideSoftKeyboard();

			doNormalLogin();
		}
	}

	/**
	 * Builds the dialog only while the activity is active. The email box is prefilled from the
	 * login field but stays editable, and the reset request sends its text as typed, without the
	 * lower-casing used at login.
	 */
	@OnClick public void onForgotPasswordClicked() {

		if(isActivityActive()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.forgot_password_dialog_title));
			builder.setMessage(getString(R.string.forgot_password_dialog_message));
			builder.setIcon(R.mipmap.app_icon);

			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
			input.setImeOptions(EditorInfo.IME_ACTION_SEND);
			input.setText(mtfEmail.getText());
			builder.setView(input);

			builder.setPositiveButton(getString(R.string.okay), (dialog, which) -> {
                String theEmail = input.getText().toString();
                hideSoftKeyboard(input);

                disableAndShowProgress();

                ParseUser.requestPasswordResetInBackground(theEmail, e -> {

                    enableAndHideProgress();

                    if (e == null) {

                        FirebaseAnalyticsUtilKt.logFirebaseEvent(firebaseAnalytics, PBUser.Companion.getCurrentUser(),
                                "User requested reset password", null);

                        // The activity may have left the screen while the request was in flight,
                        // so each result dialog is shown only if it is still active.
                        if (isActivityActive())
                            displaySimpleAlertInfoDialogFragment(getString(R.string.success), getString(R.string.reset_password_success), false, () -> {
                            });
                    } else if (e.getCode() == ParseException.EMAIL_NOT_FOUND) {

                        if (isActivityActive())
                            displaySimpleErrorDialogFragment(getString(R.string.error_no_user_found_with_email), () -> {
                            });

                    } else {
                        alertWithParseError(e);
                    }
                });
            });
			builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> hideSoftKeyboard(input));

			final AlertDialog dialog = builder.create();
			// Once the email box gains focus, the dialog's window is told to keep the soft
			// keyboard visible so the address can be typed right away.
			input.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            });
			dialog.show();
		}
	}
}
