package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Notified once the restricted item banner has been hidden.
 */
public interface OnRestrictedBannerDismissedListener {

    void onRestrictedBannerDismissed();

}
