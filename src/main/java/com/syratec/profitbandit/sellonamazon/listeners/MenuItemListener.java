package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.PbMenuItem;

/**
 * Notified when a row of the overflow menu list is tapped.
 */
public interface MenuItemListener {

    void onMenuItemClicked(PbMenuItem pbMenuItem);

}
