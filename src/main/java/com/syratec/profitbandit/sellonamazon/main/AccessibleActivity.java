/*
 * Base activity for screens that show a back button and a title but no menu or microphone button.
 * It hides the soft keyboard and turns a ParseException into a localized error dialog. It also
 * shows or dismisses a single reused, non-cancelable progress dialog. actionBarInstance is filled
 * by injection and must be set before onResume() reads it.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parse.ParseException;
import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;
import com.syratec.profitbandit.sellonamazon.util.instances.ActionBarInstance;

import javax.inject.Inject;

@SuppressLint("Registered")
public class AccessibleActivity extends BaseActivity {

    @Inject
    public ActionBarInstance actionBarInstance;

    public ProgressDialog progressDialog;

    public AccessibleActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // This is reapplied on every resume rather than once at creation, so the bar returns to
        // this layout whenever the activity comes back to the foreground.
        actionBarInstance.showBackButton();
        actionBarInstance.showTitle();
        actionBarInstance.showHideMenuButton(false);
        actionBarInstance.showHideMicrophoneButton(false);

    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() == null) {
            return;
        }
        hideSoftKeyboard(getCurrentFocus());
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void alertWithParseError(ParseException e) {
        // A null exception keeps this generic text. Each listed code gets its own string, and any
        // other code is shown by its number inside the unexpected-failure text.
        String message = getString(R.string.error_unknown);
        if (e != null) {
            if (e.getCode() == ParseException.TIMEOUT) {
                message = getString(R.string.error_parse_timeout);
            } else if(e.getCode() == ParseException.CONNECTION_FAILED) {
                message = getString(R.string.error_parse_connection_failed);
            } else if(e.getCode() == ParseException.EMAIL_TAKEN) {
                message = getString(R.string.error_email_taken);
            } else if(e.getCode() == ParseException.USERNAME_TAKEN) {
                message = getString(R.string.error_username_taken);
            } else if(e.getCode() == ParseException.INVALID_EMAIL_ADDRESS) {
                message = getString(R.string.error_invalid_email);
            } else {
                String parseCode = String.valueOf(e.getCode());
                // For example, a message "E312 ..." gives the slice "312", which lies strictly
                // between 100 and 500, so parseCode becomes "E312". A message shorter than four
                // characters, a non-numeric slice, or a value such as 600 leaves parseCode as
                // "141".
                if (e.getCode() == 141) { // special case where we are grabbing the E257 style message codes
                    int codeInt = 0;
                    try {
                        String errorMessage = e.getMessage();
                        if (errorMessage != null && errorMessage.length() >= 4) {
                            codeInt = Integer.parseInt(errorMessage.substring(1, 4));
                        }
                    } catch(NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                    if (codeInt > 100 && codeInt < 500) {
                        parseCode = "E".concat(String.valueOf(codeInt));
                    }
                }
                message = getString(R.string.error_parse_unexpected_failure).replace("%i", parseCode);
            }
        }

        // The dismiss listener is empty, so closing the dialog triggers nothing further.
        this.displaySimpleErrorDialogFragment(message, new SimpleAlertInfoDialogListener() {
            @Override
            public void onDialogDismissed() {

            }
        });
    }

    public void disableAndShowProgress() {
        // When the activity is not active, nothing is shown and the dialog may stay uncreated.
        if (isActivityActive()) {

            // The dialog is created once and reused, so enableAndHideProgress() always dismisses
            // this same instance.
            if (progressDialog == null)
                progressDialog = new ProgressDialog(this, 0);

            progressDialog.setMessage(getString(R.string.dialog_loading));
            // Neither the back key nor an outside touch can cancel the dialog.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();
        }
    }

    public void enableAndHideProgress() {
        // Once the activity is destroyed, the dialog is left as it is. A reply that arrives while
        // paused still dismisses it.
        if (!isDestroyed) {
            // This is null when disableAndShowProgress() never created the dialog, and in that
            // case the call does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void enableOrDisableEditTextFieldsBasedOnBluetoothKeyboardConnection(boolean showKeyboardIsInUse, boolean enableOrDisableEditText) {

    }

    @Override
    public void handleBarcodeFromCameraX(String barcode) {

    }

}
