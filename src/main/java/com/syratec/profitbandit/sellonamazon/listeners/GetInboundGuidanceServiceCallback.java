package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether Amazon advises against sending the ASIN in, that is whether it moves slowly.
 */
public interface GetInboundGuidanceServiceCallback {

    void onAsinSlowMovingOrNot(String asin, boolean isSlowMoving);

}
