/*
 * A preference dialog lets the user pick a marketplace country from a radio group, with each
 * country's merchant ID shown beside its label. Binding the view checks the user's active country,
 * and a change listener tracks the selection as a 1-based country id. When OK or Register closes
 * the dialog, that country is saved on the current user, all web cookies are cleared, and a local
 * broadcast starts follow-up work. Register first asks for confirmation and then requests a
 * token-and-URL service for the active locale. OK requests the MWS auth token service directly.
 */
package com.syratec.profitbandit.sellonamazon.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;

public class MWSDialogPreference extends DialogPreference {

    // The button that closed the dialog, 0 when it was dismissed (Back, a tap outside), and the
    // country picked in it, stored on the user only when OK or Register closes it.
    private int whichButtonClicked;
    private int selectedCountryId;

    public MWSDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must hold radio group dmp_radioGroup_1 whose children are all RadioButtons,
        // because onBindDialogView casts each child.
        setDialogLayoutResource(R.layout.dialog_mws_preference);

        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(R.string.register);

        setDialogIcon(R.drawable.amazon);

    }

    @Override
    public void onBindDialogView(View view) {
        // Find the widgets you're looking for
        RadioGroup radio_group = view.findViewById(R.id.dmp_radioGroup_1);
        // Reset on each bind so a button from an earlier showing is not reused.
        whichButtonClicked = 0;

        // Get the values

        PBUser user = PBUser.Companion.getCurrentUser();
        // Child index i stands for country id i + 1, so the third button is country 3 and gets "
        // (id)" appended when that country has a merchant ID.
        for(int i = 0; i < radio_group.getChildCount(); i++) {
            RadioButton rdbtn = (RadioButton)radio_group.getChildAt(i);

            String merchant_id = (user != null)
                    ? PBUser.Companion.getCurrentUser().getMerchantIdForCountryId(i + 1) /* starts with 1 */
                    : null;
            String merchant_id_fmt = ((merchant_id == null) ? "" : String.format(" (%s)", merchant_id));
            rdbtn.setText(String.format("%s%s", rdbtn.getText(), merchant_id_fmt));
        }


        // handle radio with listener once
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checkedRadioButton = group.findViewById(checkedId);
            // indexOfChild is 0-based, so adding 1 gives the same country id used for the labels.
            int country_id = group.indexOfChild(checkedRadioButton);
            Log.v("[MWS_related]", "Country 1: " + (country_id + 1));
            selectedCountryId = country_id + 1;
        });

        // The listener is attached before this step, so checking the button below also runs it and
        // selects the user's active country.
        int country_id = (user != null)
                ? user.getActiveCountryId()
                : -1;

        // Set the widget values last, make sure to account for the onCheckedChangeListener
        if (country_id <= 1)
            country_id = 1;

        Log.v("[MWS_related]", "Country 2: " + country_id);

        // Ids of 1 or less, including -1 when there is no user, fall back to the first button;
        // otherwise active country 3 checks child index 2.
        RadioButton rdbtn = (RadioButton)radio_group.getChildAt(country_id - 1);
        rdbtn.setChecked(true);


        super.onBindDialogView(view);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        // Recorded after super so onDialogClosed can tell Register (BUTTON_NEGATIVE) apart from a
        // plain dismissal, which both give positiveResult false.
        whichButtonClicked = which;
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        PBUser currentUser = PBUser.Companion.getCurrentUser();
        // If the user leaves the selection unchanged, this writes back the active country that
        // bind had checked.
        if (currentUser != null && (positiveResult || whichButtonClicked == DialogInterface.BUTTON_NEGATIVE))
            currentUser.setActiveCountryForCountryId(selectedCountryId);

        // Remove all cookies
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // The callback only logs whether removal succeeded; the code below does not wait for it.
        cookieManager.removeAllCookies(value ->
                Log.v("[Flow_related]",  "[clear cache] Value: " + value));


        // Register is tested first, so its prompt is shown instead of the OK broadcast.
        if (whichButtonClicked == DialogInterface.BUTTON_NEGATIVE) {
            // Register first
            new AlertDialog.Builder(getContext())
                    .setTitle(getContext().getString(R.string.mws_authorization_title))
                    .setIcon(R.drawable.amazon)
                    .setMessage(getContext().getString(R.string.dlg_mws_authorization_message))
                    .setPositiveButton(getContext().getString(R.string.okay), (dialog, which) -> {
                        PBUser user = PBUser.Companion.getCurrentUser();
                        // The locale comes from the country saved above when the dialog closed, or
                        // is empty without a user.
                        String marketplace_tld = (user != null) ? user.getActiveLocaleString() : "";

                        Intent intent = new Intent("intent_launch_sellery_token_and_url_service");
                        intent.putExtra("extra_marketplace_tld", marketplace_tld);

                        // The broadcast reaches only receivers registered with this app's
                        // LocalBroadcastManager.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    })
                    .setNegativeButton(getContext().getString(R.string.cancel), (dialog, which) -> {
                        // do nothing
                    })
                    .show();
        } else if (positiveResult) {
            // The OK path sends no extras, unlike the Register path.
            Intent intent = new Intent("intent_launch_sellery_get_mws_auth_token_service");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }
}
