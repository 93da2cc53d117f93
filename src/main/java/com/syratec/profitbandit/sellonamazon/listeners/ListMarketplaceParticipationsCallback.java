package com.syratec.profitbandit.sellonamazon.listeners;

/**
 * Told whether a marketplace participation was saved for the user.
 */
public interface ListMarketplaceParticipationsCallback {

    void onContinueWithUserRelatedLogic(boolean haveSavedParticipation);

}
