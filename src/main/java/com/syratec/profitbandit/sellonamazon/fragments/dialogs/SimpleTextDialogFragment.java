/*
 * Builds a one-button alert whose message is the text stored in its arguments, and passes a tap on
 * OK to an optional listener. Create it through newInstance, because onCreateDialog reads the text
 * back from those arguments. The listener is set through its setter or field and is not saved in
 * the arguments, so after the system recreates the fragment it stays null until it is set again.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;

/**
 * Shows one text with an OK button; OK tells SimpleAlertInfoDialogListener that it was dismissed.
 */
public class SimpleTextDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {

    public SimpleAlertInfoDialogListener simpleAlertInfoDialogListener;

    public static SimpleTextDialogFragment newInstance(String text) {
        SimpleTextDialogFragment dialogFragment = new SimpleTextDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_text", text);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("extra_dialog_text"))
                .setPositiveButton(getString(android.R.string.ok), this).create();
    }

    public void setSimpleAlertInfoDialogListener(SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
        this.simpleAlertInfoDialogListener = simpleAlertInfoDialogListener;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Uses commitAllowingStateLoss, so showing the dialog after the host has saved its state
        // does not throw. The return value is the commit's identifier.
        transaction.add(this, tag);
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only the positive button reaches the listener; with no listener set, the tap does
        // nothing.
        if (simpleAlertInfoDialogListener != null && i == DialogInterface.BUTTON_POSITIVE) {
            simpleAlertInfoDialogListener.onDialogDismissed();
        }
    }
}
