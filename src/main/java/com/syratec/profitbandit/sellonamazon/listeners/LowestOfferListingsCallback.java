package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

/**
 * Receives the product after its lowest offer listings request, on success or on error.
 */
public interface LowestOfferListingsCallback {

    void onLowestOfferListingsSuccess(Product product);

    void onLowestOfferListingsError(Product product);

}
