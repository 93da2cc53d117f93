package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether the MWS GetAuthToken request produced a token.
 */
public interface MwsAuthTokenListener {

    void onMwsAuthTokenRequestDone(boolean success);

}
