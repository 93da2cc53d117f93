package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.util.List;

/**
 * Receives the products whose sales ranks were requested, whether or not the request succeeded.
 */
public interface CompetitivePricingForAsinSalesRankingsCallback {

    void onCompetitivePricingForAsinSalesRankingsSuccess(List<Product> productsNoSalesRanksList);

    void onCompetitivePricingForAsinSalesRankingsError(List<Product> productsNoSalesRanksList);

}
