/*
 * Validates the email and password typed on the sign-up form, creates a Parse user whose username
 * and email are both the lower-cased email, and on success passes the new object id to the
 * RevenueCat helpers before opening the Pro/non-Pro chooser. onCreate must run first, since it
 * binds the two fields and the button that onSignUpClicked reads. The form is disabled with
 * progress shown while the background sign-up runs, and its callback re-enables it whether the
 * sign-up succeeds or fails.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;

import java.util.Locale;

/**
 * Sign-up screen: creates the Parse user from an email and a password, then lets the new user
 * choose Pro or non-Pro.
 */
public class SignUpActivity extends AccessibleActivity {

    public EditText mtfEmail;
    public EditText mtfPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sign_up_layout);

        mtfEmail = findViewById(R.id.mtfEmail);
        mtfPassword = findViewById(R.id.mtfPassword);
        findViewById(R.id.signUpBtn).setOnClickListener(v -> onSignUpClicked());
    }

    public void onSignUpClicked() {
        // Stops before any validation when no connection is available.
        if (!ensureInternetConnectionIsAvailableAndInformIfNot()) return;

        // The email is the username, lower-cased as the login screen sends it.
        final String email = mtfEmail.getText().toString().trim().toLowerCase(Locale.ROOT);
        String password = mtfPassword.getText().toString();
        // Only the emptiness check trims the password, while the untrimmed text is what gets sent,
        // so "  " is rejected but " abc " signs up with its spaces.
        if (email.equals("") || password.trim().equals("")) {
            displaySimpleErrorDialogFragment(getString(R.string.error_please_fill_in_all_fields), () -> {});
            return;
        } else if (!email.contains("@")) {
            displaySimpleErrorDialogFragment(getString(R.string.error_invalid_email), () -> {});
            return;
        }

        hideSoftKeyboard();
        disableAndShowProgress();

        final PBUser user = new PBUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.signUpInBackground(e -> {
            enableAndHideProgress();

            if (e == null) {
                // The object id exists only after a successful sign-up, so identification happens
                // inside this branch; the email and id setters run in its callback whatever
                // success reports, and the null return satisfies the callback's function type.
                revenueCatIdentifyUser(user.getObjectId(), success -> {
                    revenueCatSetUserEmail(email);
                    revenueCatSetUserId(user.getObjectId());
                    return null;
                });

                // finish() removes the sign-up screen from the back stack, so Back from the
                // chooser does not return to the filled form.
                Intent intent = new Intent(this, ProNonProChooserActivity.class);
                intent.putExtra("extra_comes_from_sign_up", true);
                startActivity(intent);
                finish();
            } else {
                // On failure the form keeps its text and is enabled again, so the user can correct
                // it and retry.
                alertWithParseError(e);
            }
        });
    }
}
