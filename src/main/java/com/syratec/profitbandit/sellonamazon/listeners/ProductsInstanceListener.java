package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified once the lowest priced offers of all products were reset.
 */
public interface ProductsInstanceListener {

    void onLowestPricedOffersResetDone();

}
