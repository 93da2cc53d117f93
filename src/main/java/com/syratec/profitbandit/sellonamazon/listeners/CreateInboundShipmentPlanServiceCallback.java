package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Receives the error message of the inbound shipment probe for an ASIN; null means no error.
 */
public interface CreateInboundShipmentPlanServiceCallback {

    void onAsinFbaRestrictedOrNot(String asin, String errorMessage);

}
