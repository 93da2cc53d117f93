package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified once the device registration is done.
 */
public interface RegisterDeviceIdCallback {

    void onRegisterDeviceIdDone();

}
