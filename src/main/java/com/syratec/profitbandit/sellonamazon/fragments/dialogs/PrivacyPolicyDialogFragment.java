/*
 * Non-cancelable dialog that shows terms-of-service and privacy-policy text, built from HTML
 * string resources with clickable links, and makes the user accept or decline. Either button
 * records the choice through UserUtil, then notifies the optional listener, then dismisses the
 * dialog. layoutInflater must be injected before onCreateDialog runs, since the layout is inflated
 * with it and the text views are bound from that layout.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.PrivacyPolicyTermsOfServiceListener;
import com.syratec.profitbandit.sellonamazon.util.UserUtil;

import javax.inject.Inject;

public class PrivacyPolicyDialogFragment extends BaseDialogFragment {

    @Inject public LayoutInflater layoutInflater;

    @BindView(R.id.termsOfServiceTextView) public TextView termsOfServiceTextView;
    @BindView(R.id.privacyPolicyTextView) public TextView privacyPolicyTextView;

    public PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener;

    public static PrivacyPolicyDialogFragment newInstance() {
        PrivacyPolicyDialogFragment s = new PrivacyPolicyDialogFragment();
        return s;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null parent because the AlertDialog supplies the container through setView;
        // ButterKnife.bind must run next, before the text view fields are used.
        final View v = layoutInflater.inflate(R.layout.fragment_privacy_policy, null);
        ButterKnife.bind(this, v);

        // Html.fromHtml turns the markup into styled spans, and the movement method set below
        // makes any link spans respond to taps.
        termsOfServiceTextView.setText(Html.fromHtml(getString(R.string.terms_of_service_text)));
        privacyPolicyTextView.setText(Html.fromHtml(getString(R.string.privacy_policy_text)));

        termsOfServiceTextView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Back presses and outside touches do not dismiss, so the dialog closes only through one
        // of the two buttons.
        setCancelable(false);

        return new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton(getString(R.string.accept), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The choice is stored before the listener is called, so a listener that
                        // reads it sees the new value; with a null listener the notification is
                        // skipped.
                        UserUtil.setUserAcceptedOrNotPrivacyPolicy(true);

                        if (privacyPolicyTermsOfServiceListener != null) {
                            privacyPolicyTermsOfServiceListener.onPrivacyPolicyTermsOfServiceAccepted();
                        }

                        PrivacyPolicyDialogFragment.this.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.decline), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UserUtil.setUserAcceptedOrNotPrivacyPolicy(false);

                        if (privacyPolicyTermsOfServiceListener != null) {
                            privacyPolicyTermsOfServiceListener.onPrivacyPolicyTermsOfServiceDeclined();
                        }

                        PrivacyPolicyDialogFragment.this.dismiss();
                    }
                })
                .create();
    }

    public void setPrivacyPolicyTermsOfServiceListener(PrivacyPolicyTermsOfServiceListener privacyPolicyTermsOfServiceListener) {
        this.privacyPolicyTermsOfServiceListener = privacyPolicyTermsOfServiceListener;
    }

    /**
     * Commits with state loss allowed, so showing after the activity saved its state does not
     * throw, though the dialog may not return after a restore; returns the transaction id.
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.add(this, tag);
        int transactionId = transaction.commitAllowingStateLoss();

        return transactionId;
    }

}
