package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified when the user confirms the free scans popup.
 */
public interface FreeScansPopupListener {

    void onFreeScansPopupPositiveButtonClicked();

}
