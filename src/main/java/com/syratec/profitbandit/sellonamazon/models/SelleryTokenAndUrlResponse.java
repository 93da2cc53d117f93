package com.syratec.profitbandit.sellonamazon.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Sellery token and the Seller Central URL where the user authorises it.
 */
public class SelleryTokenAndUrlResponse implements Serializable {

    @SerializedName("token")
    private String token;

    @SerializedName("url")
    private String url;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
