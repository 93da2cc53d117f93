package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified when the extra button of the list dialog is tapped.
 */
public interface ListDialogButtonListener {

    void onListButtonClick();

}
