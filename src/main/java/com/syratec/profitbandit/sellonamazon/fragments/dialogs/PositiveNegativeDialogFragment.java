/*
 * A confirm dialog with a title, message, icon, and positive and negative buttons. newInstance
 * packs these into the arguments, and onCreateDialog builds an AlertDialog from them, with this
 * fragment as the click listener for both buttons. onClick maps the pressed button to
 * onPositiveButtonClick or onNegativeButtonClick on the listener set through
 * setPositiveNegativeDialogListener. show commits even after the activity's state has been saved.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syratec.profitbandit.sellonamazon.listeners.PositiveNegativeDialogListener;

public class PositiveNegativeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public PositiveNegativeDialogListener positiveNegativeDialogListener;

    /**
     * iconResourceId of zero or less selects the platform info icon; isMessageSpannable makes the
     * message be parsed as HTML.
     */
    public static PositiveNegativeDialogFragment newInstance(String title, String message, String positiveButtonTitle,
                                                             String negativeButtonTitle, int iconResourceId, boolean isMessageSpannable) {
        PositiveNegativeDialogFragment positiveNegativeDialogFragment = new PositiveNegativeDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_dialog_title", title);
        bundle.putString("extra_dialog_message", message);
        bundle.putString("extra_dialog_positive_button_title", positiveButtonTitle);
        bundle.putString("extra_dialog_negative_button_title", negativeButtonTitle);
        bundle.putInt("extra_dialog_icon_resource_id", iconResourceId);
        bundle.putBoolean("extra_dialog_is_message_spannable", isMessageSpannable);
        positiveNegativeDialogFragment.setArguments(bundle);
        return positiveNegativeDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is held only in a field, so the instance is kept across configuration
        // changes to preserve it.
        setRetainInstance(true);

        String dialogTitle = getArguments().getString("extra_dialog_title");
        String message = getArguments().getString("extra_dialog_message");
        String positiveButtonTitle = getArguments().getString("extra_dialog_positive_button_title");
        String negativeButtonTitle = getArguments().getString("extra_dialog_negative_button_title");
        int iconResId = getArguments().getInt("extra_dialog_icon_resource_id");
        // Defaults to false if the flag is absent, so plain text is shown.
        boolean isMessageSpannable =  getArguments().getBoolean("extra_dialog_is_message_spannable", false);

        // For example, iconResId 0 gives android.R.drawable.ic_dialog_info, while a positive id is
        // used as is; with the spannable flag, "<b>Hi</b>" is shown in bold.
        return new AlertDialog.Builder(getActivity())
                .setIcon((iconResId > 0 ? iconResId : android.R.drawable.ic_dialog_info))
                .setTitle(dialogTitle)
                .setMessage((isMessageSpannable ? Html.fromHtml(message) : message))
                .setPositiveButton(positiveButtonTitle, this)
                .setNegativeButton(negativeButtonTitle, this)
                .create();
    }

    public void setPositiveNegativeDialogListener(PositiveNegativeDialogListener positiveNegativeDialogListener) {
        this.positiveNegativeDialogListener = positiveNegativeDialogListener;
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        fragmentTransaction.add(this, tag);
        // Allowing state loss avoids an exception after onSaveInstanceState, but the dialog may
        // not survive a restore.
        return fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a listener the click is ignored; the AlertDialog still closes as it normally
        // does on a button press.
        if (positiveNegativeDialogListener == null) {
            return;
        }
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveNegativeDialogListener.onPositiveButtonClick();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                positiveNegativeDialogListener.onNegativeButtonClick();
                break;
            // No neutral button is set, so any other value is ignored.
            default:
                break;
        }
    }
}
