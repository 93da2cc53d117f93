package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Receives the outcome of the scan permission check.
 */
public interface ParseUserStatusCallback {

    void userCanScan();

    void userNeedsToAuthorize();

    void userNeedsToSubscribeToGoogle();

    void internetConnectionNotAvailable();

    void unknownError();

}
