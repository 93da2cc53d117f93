/*
 * Gson maps a JSON object onto this class by the key named in each @SerializedName, giving a
 * marketplace id, an auth token, a merchant id and a completion flag.
 */
package com.syratec.profitbandit.sellonamazon.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SelleryCheckTokenResponse implements Serializable {

    @SerializedName("marketplaceId")
    private String marketplaceId;

    @SerializedName("mwsAuthToken")
    private String mwsAuthToken;

    @SerializedName("merchantId")
    private String merchantId;

    /**
     * The JSON key is "complete" while the field is isComplete, so the annotation is what binds
     * them; a missing key leaves the flag at its default of false.
     */
    @SerializedName("complete")
    private boolean isComplete;


    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

    public void setMwsAuthToken(String mwsAuthToken) {
        this.mwsAuthToken = mwsAuthToken;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }
}
