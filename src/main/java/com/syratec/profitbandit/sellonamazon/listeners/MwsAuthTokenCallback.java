package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether the MWS auth token was obtained.
 */
public interface MwsAuthTokenCallback {

    void doOnMwsAuthTokenDone(boolean success);

}
