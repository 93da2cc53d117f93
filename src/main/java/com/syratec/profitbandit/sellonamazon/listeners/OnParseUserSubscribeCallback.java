package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified once a subscription change of the Parse user is done.
 */
public interface OnParseUserSubscribeCallback {

    void onParseUserSubscribeDone();

}
