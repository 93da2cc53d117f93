package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;

/**
 * Receives the buy list item once the user saved its edits.
 */
public interface BuyListItemActionListener {

    void onListItemSaved(BuyListObject buyListObject);

}
