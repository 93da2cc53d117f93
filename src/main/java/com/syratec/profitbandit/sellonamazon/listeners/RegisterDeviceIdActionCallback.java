package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified when the work that follows the device registration may go on.
 */
public interface RegisterDeviceIdActionCallback {

    void onRegisterDeviceIdAction();

}
