package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

/**
 * Receives the product after its lowest priced offers request, with the error code and message on
 * failure.
 */
public interface LowestPricedOffersCallback {

    void onLowestPricedOffersSuccess(Product product);

    void onLowestPricedOffersError(String errorCode, String errorMessage, Product product);

}
