/*
 * Shows a titled list of strings in an AlertDialog, with an optional positive button. newInstance
 * puts the title, button label and items into the arguments, and onCreateDialog reads them back. A
 * tap on an item reports its index to ListDialogListener, and the button reports to
 * ListDialogButtonListener. Both listeners live only in fields set through the setters, so they
 * must be set before the dialog is created. show commits the fragment transaction even after the
 * activity's state has been saved.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syratec.profitbandit.sellonamazon.listeners.ListDialogButtonListener;
import com.syratec.profitbandit.sellonamazon.listeners.ListDialogListener;

public class ListDialogFragment extends DialogFragment {

    public ListDialogListener listDialogListener;
    public ListDialogButtonListener listDialogButtonListener;

    public static ListDialogFragment newInstance(String title, String buttonMessage, String[] items) {
        ListDialogFragment listDialogFragment = new ListDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_list_dialog_items", items);
        bundle.putString("extra_dialog_title", title);
        bundle.putString("extra_dialog_button_message", buttonMessage);
        listDialogFragment.setArguments(bundle);
        return listDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listeners are not in the arguments, so the fragment instance is kept across
        // configuration changes to hold on to them.
        setRetainInstance(true);

        // Expects the arguments set by newInstance; a fragment created without them has none to
        // read.
        String dialogTitle = getArguments().getString("extra_dialog_title");
        String[] elements = getArguments().getStringArray("extra_list_dialog_items");
        String buttonMessage = getArguments().getString("extra_dialog_button_message");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(dialogTitle)
                .setItems(elements, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listDialogListener != null) {
                            // which is the zero-based index into the items array, so tapping the
                            // third entry passes 2.
                            listDialogListener.onListDialogItemClick(which);
                        }
                    }
                });
        // The button is added only if both a label and a button listener exist when the dialog is
        // built; setting the listener later does not add it.
        if (buttonMessage != null && (listDialogButtonListener != null)) {
            builder.setPositiveButton(buttonMessage, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listDialogButtonListener != null) {
                        listDialogButtonListener.onListButtonClick();
                    }
                }
            });
        }
        final AlertDialog alertDialog = builder.create();
        // The positive button is only available from getButton once the dialog is shown, so its
        // line limits are set here.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Allows a long button label to wrap to between three and five lines.
                button.setMaxLines(5);
                button.setMinLines(3);
            }
        });
        return alertDialog;
    }

    public void setListDialogListener(ListDialogListener listDialogListener) {
        this.listDialogListener = listDialogListener;
    }
    public void setListDialogButtonListener(ListDialogButtonListener listDialogButtonListener) {
        this.listDialogButtonListener = listDialogButtonListener;
    }

    @Override
    public int show(FragmentTransaction fragmentTransaction, String tag) {
        fragmentTransaction.add(this, tag);
        // Allowing state loss avoids an exception when showing after the activity saved its state,
        // but the dialog can then be lost if the activity is restored.
        return fragmentTransaction.commitAllowingStateLoss();
    }

}
