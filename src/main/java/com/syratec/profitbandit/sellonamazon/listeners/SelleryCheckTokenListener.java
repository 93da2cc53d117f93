package com.syratec.profitbandit.sellonamazon.listeners;

import com.syratec.profitbandit.sellonamazon.models.SelleryCheckTokenResponse;

/**
 * Receives the answer of the Sellery token check, or its error message.
 */
public interface SelleryCheckTokenListener {

    void onSelleryCheckTokenSuccess(SelleryCheckTokenResponse selleryCheckTokenResponse);

    void onSelleryCheckTokenError(String errorMessage);

}
