package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Receives the taps and searches of the custom action bar.
 */
public interface ActionBarListener {

    void onSearchTriggered(String searchQuery);

    void onScanClicked();

    void onBackClicked();

    void onMenuClicked();

    void onMicrophoneClicked();

}
