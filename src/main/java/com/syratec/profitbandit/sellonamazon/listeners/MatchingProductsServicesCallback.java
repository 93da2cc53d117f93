package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.util.Constants;

import java.util.List;

/**
 * Receives the outcome of a product lookup: one product, several products, or an error with the
 * query that caused it.
 */
public interface MatchingProductsServicesCallback {

    void onMatchingProductsServicesDoneWithSingleProduct(Product product);

    void onMatchingProductsServicesDoneWithMultipleProduct(List<Product> products);

    void onMatchingProductsServicesError(String error, String fault, String searchTerm, Constants.AmazonIdType amazonIdType, boolean isFreshScan);

}
