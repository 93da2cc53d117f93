package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether the user added the product to the buy list or cancelled.
 */
public interface AddToBuyListListener {

    void onAddToBuyList(String location, int quantity, String condition);

    void onAddToBuyListCancelled();

}
