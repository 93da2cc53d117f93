package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified with the button the user tapped in a two button dialog.
 */
public interface PositiveNegativeDialogListener {

    void onPositiveButtonClick();

    void onNegativeButtonClick();

}
