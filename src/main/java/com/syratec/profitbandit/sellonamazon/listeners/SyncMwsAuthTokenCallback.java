package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified once the MWS auth token was synchronised.
 */
public interface SyncMwsAuthTokenCallback {

    void onSyncMwsAuthTokenDone();

}
