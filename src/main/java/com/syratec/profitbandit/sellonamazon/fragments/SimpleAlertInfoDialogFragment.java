/*
 * Shows a one-button alert built from arguments that newInstance stores in a Bundle, so they
 * survive re-creation of the fragment. onCreateDialog reads the title, message, icon and isTitle
 * flag back, along with an optional button label. When no icon id is given it picks a platform
 * alert or info icon. Pressing the positive button notifies the registered listener, if there is
 * one, and showing commits without the saved-state check.
 */
package com.syratec.profitbandit.sellonamazon.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.syratec.profitbandit.sellonamazon.listeners.SimpleAlertInfoDialogListener;

public class SimpleAlertInfoDialogFragment extends DialogFragment implements
        DialogInterface.OnClickListener {
  public SimpleAlertInfoDialogListener simpleAlertInfoDialogListener;

  public static SimpleAlertInfoDialogFragment newInstance(String title, String message, int iconResourceId, boolean isTitle) {
    SimpleAlertInfoDialogFragment dialogFragment = new SimpleAlertInfoDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("extra_dialog_title", title);
    bundle.putString("extra_dialog_message", message);
    bundle.putInt("extra_dialog_icon_resource_id", iconResourceId);
    bundle.putBoolean("extra_dialog_is_title", isTitle);
    dialogFragment.setArguments(bundle);
    return dialogFragment;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Retaining the instance across configuration changes keeps the listener field set on it
    // after, for example, a rotation.
    setRetainInstance(true);
    String title = getArguments().getString("extra_dialog_title");
    String message = getArguments().getString("extra_dialog_message");
    // When this key is absent the button shows the platform OK string.
    String buttonMessage = getArguments().getString("extra_button_text", null);
    int icon = getArguments().getInt("extra_dialog_icon_resource_id");
    boolean isTitle = getArguments().getBoolean("extra_dialog_is_title", false);
    // An id of 0 or below selects a default: the alert icon when isTitle is true, the info icon
    // otherwise. For example, newInstance(t, m, 0, true) shows the alert icon.
    if(icon <= 0) icon = isTitle ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info;
    return new AlertDialog.Builder(getActivity()).setIcon(icon)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonMessage == null ? getString(android.R.string.ok) : buttonMessage, this).create();
  }

  public void setSimpleAlertInfoDialogListener(SimpleAlertInfoDialogListener simpleAlertInfoDialogListener) {
    this.simpleAlertInfoDialogListener = simpleAlertInfoDialogListener;
  }

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    transaction.add(this, tag);
    // commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
    // though the add may then be lost on restore.
    return transaction.commitAllowingStateLoss();
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // Only the positive button reports, and only when a listener has been set.
    if (simpleAlertInfoDialogListener != null && i == DialogInterface.BUTTON_POSITIVE) {
      simpleAlertInfoDialogListener.onDialogDismissed();
    }
  }
}
