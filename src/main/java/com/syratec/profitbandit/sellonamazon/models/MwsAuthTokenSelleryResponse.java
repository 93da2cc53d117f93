package com.syratec.profitbandit.sellonamazon.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MwsAuthTokenSelleryResponse implements Serializable {

    /**
     * The JSON key "success" maps to isSuccess. A missing key leaves it false.
     */
    @SerializedName("success")
    private boolean isSuccess;

    @SerializedName("mwsAuthToken")
    private String mwsAuthToken;

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }
}
