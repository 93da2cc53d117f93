package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Receives the outcome of the restricted item check. restrictedData may be null.
 */
public interface RestrictedItemDetectorCallback {

    void onUserNeedsToLoginToAmazon();

    void onItemIsRestricted(int restrictionType, String restrictedData);

    void onItemIsNotRestricted();

}
