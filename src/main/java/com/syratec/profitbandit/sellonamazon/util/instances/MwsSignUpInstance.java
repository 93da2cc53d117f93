/*
 * Mutable holder for sign-up values: an Amazon token, the selected marketplace id and the
 * isShouldCheckMwsSuccessfulTermination flag. The fields are public, so they can be read or set
 * directly as well as through the accessors.
 */
package com.syratec.profitbandit.sellonamazon.util.instances;

public class MwsSignUpInstance {
    
    public String amazonToken;
    public String selectedMarketplaceId;
    public boolean isShouldCheckMwsSuccessfulTermination;

    public MwsSignUpInstance() {

    }

    public String getAmazonToken() {
        return amazonToken;
    }

    public void setAmazonToken(String amazonToken) {
        this.amazonToken = amazonToken;
    }

    public String getSelectedMarketplaceId() {
        return selectedMarketplaceId;
    }

    public void setSelectedMarketplaceId(String selectedMarketplaceId) {
        this.selectedMarketplaceId = selectedMarketplaceId;
    }

    public boolean isShouldCheckMwsSuccessfulTermination() {
        return isShouldCheckMwsSuccessfulTermination;
    }

    public void setShouldCheckMwsSuccessfulTermination(boolean shouldCheckMwsSuccessfulTermination) {
        isShouldCheckMwsSuccessfulTermination = shouldCheckMwsSuccessfulTermination;
    }

    public void setAmazonUrl(String loginToAmazonUrl) {

    }
    
}
