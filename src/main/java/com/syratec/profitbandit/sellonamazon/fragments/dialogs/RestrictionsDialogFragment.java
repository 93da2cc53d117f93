/*
 * Multi-choice dialog of three restriction alert options whose starting checks come from the
 * default shared preferences. The indices of checked rows are tracked in selectedItems as the user
 * taps, and the OK button hands that set to the listener; the dialog does not write preferences
 * itself. The other button, labeled with the partial-restrictions text, has no listener and just
 * closes the dialog. onStart recolors that button once the dialog exists.
 */
package com.syratec.profitbandit.sellonamazon.fragments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.syratec.profitbandit.sellonamazon.R;
import com.syratec.profitbandit.sellonamazon.listeners.RestrictionsSelectListener;

import java.util.HashSet;
import java.util.Set;

public class RestrictionsDialogFragment extends BaseDialogFragment {

    public RestrictionsSelectListener restrictionsSelectListener;

    public Set<Integer> selectedItems;

    public static RestrictionsDialogFragment newInstance() {
        RestrictionsDialogFragment s = new RestrictionsDialogFragment();
        return s;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the soft keyboard to be shown when the dialog's window gets focus.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Make positive option button black text
        AlertDialog dialog = (AlertDialog) this.getDialog();
        // getButton returns a button only once the dialog is showing, which super.onStart does, so
        // this must follow it.
        Button noButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        noButton.setTextColor(Color.BLACK);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh set each time the dialog is created, so earlier taps are not carried over.
        selectedItems = new HashSet<Integer>(); // Where we track the selected items

        Activity activity = getActivity();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

        // Defaults are true, false, true: with nothing stored, items is {true, false, true} and
        // selectedItems starts as {0, 2}.
        boolean isConditionSpecificRestrictionsEnabled = pref.getBoolean("conditionSpecificRestrictions", true);
        boolean isFbaSpecificRestrictionsEnabled = pref.getBoolean("fbaSpecificRestrictions", false);
        boolean isSlowMovingAsinSpecificRestrictionsEnabled = pref.getBoolean("slowMovingAsinSpecificRestrictions", true);
        // Positions here line up with the entries of R.array.restrictions, and the same positions
        // are the indices stored in selectedItems and passed to the listener.
        final boolean[] items = {isConditionSpecificRestrictionsEnabled, isFbaSpecificRestrictionsEnabled, isSlowMovingAsinSpecificRestrictionsEnabled};
        for (int i = 0; i < items.length; i++) {
            if (items[i]) {
                selectedItems.add(i);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Set the dialog title
        builder.setTitle(R.string.select_desired_alerts)
                .setMultiChoiceItems(R.array.restrictions, items,
                        new DialogInterface.OnMultiChoiceClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which,
                                                boolean isChecked) {
                                // which is the tapped row's index; adding an index already present
                                // leaves the set unchanged, and the int is boxed so
                                // Set.remove(Object) is the call used.
                                if (isChecked) {
                                    // If the user checked the item, add it to the selected items
                                    selectedItems.add(which);
                                } else if (selectedItems.contains(which)) {
                                    // Else, if the item is already in the array, remove it
                                    selectedItems.remove(which);
                                }
                            }
                        })
                // Set the action buttons
                .setNegativeButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The listener gets the field itself, not a copy; with no listener
                                // set, OK just closes the dialog.
                                if (restrictionsSelectListener != null) {
                                    restrictionsSelectListener.onRestrictionsSelected(selectedItems);
                                }
                            }
                        })
                .setPositiveButton(R.string.partial_restrictions_dialog_text,
                        null);

        return builder.create();
    }

    /**
     * Must be set before OK is pressed for the selection to be delivered.
     */
    public void setRestrictionsSelectListener(RestrictionsSelectListener restrictionsSelectListener) {
        this.restrictionsSelectListener = restrictionsSelectListener;
    }

}
