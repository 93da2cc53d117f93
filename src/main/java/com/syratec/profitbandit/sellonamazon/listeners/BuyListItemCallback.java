package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;

/**
 * Notified when a buy list row is tapped, with its position in the list.
 */
public interface BuyListItemCallback {

    void onBuyListItemClicked(BuyListObject buyListObject, int position);

}
