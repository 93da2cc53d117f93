package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.SelleryTokenAndUrlResponse;

/**
 * Receives the Sellery token and authorisation URL, or the error message.
 */
public interface SelleryTokenAndUrlListener {

    void onSelleryTokenAndUrlSuccess(SelleryTokenAndUrlResponse selleryTokenAndUrlResponse);

    void onSelleryTokenAndUrlError(String errorMessage);

}
