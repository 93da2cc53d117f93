package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether the competitive pricing request succeeded.
 */
public interface GetCompetitivePricingForAsinCallback {

    void onGetCompetitivePricingForAsinSuccess();

    void onGetCompetitivePricingForAsinError();

}
