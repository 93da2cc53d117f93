package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;

import java.util.List;

/**
 * Receives the products after a fees estimate request, with the buy list item and the flags the
 * request was made with.
 */
public interface MyFeesEstimateServiceCallback {

    void onMyFeesEstimateServiceSuccess(List<Product> products, BuyListObject buyListObject, boolean callIsForFba, boolean isForProfitCalculation);

    void onMyFeesEstimateServiceError(String errorType, String errorMessage, List<Product> products, BuyListObject buyListObject, boolean callIsForFba, boolean isForProfitCalculation);

}
