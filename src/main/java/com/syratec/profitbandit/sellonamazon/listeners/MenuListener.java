package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;

/**
 * Notified with the menu item the user picked in the menu dialog.
 */
public interface MenuListener {

    void onMenuClicked(PbMenuItem pbMenuItem);

}
