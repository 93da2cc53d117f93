package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified when the alert dialog is dismissed.
 */
public interface SimpleAlertInfoDialogListener {

    void onDialogDismissed();

}
