package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Receives the answer to the log in to Amazon prompt.
 */
public interface OnLoginToAmazonActionListener {

    void onLoginToAmazonPositiveAction();

    void onLoginToAmazonNegativeAction();

}
