package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified when the user is allowed to scan.
 */
public interface OnUserCanScanCallback {

    void onUserCanScan();

}
