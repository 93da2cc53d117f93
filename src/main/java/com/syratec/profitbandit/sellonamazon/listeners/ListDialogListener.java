package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified with the position of the item picked in the list dialog.
 */
public interface ListDialogListener {

    void onListDialogItemClick(int position);

}
