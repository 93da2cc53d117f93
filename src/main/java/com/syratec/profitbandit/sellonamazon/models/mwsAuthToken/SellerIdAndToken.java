package com.syratec.profitbandit.sellonamazon.models.mwsAuthToken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One seller id with its MWS auth token, as a Gson entry of SellerIdAndTokenList.
 */
public class SellerIdAndToken implements Serializable {

    @SerializedName("seller_id")
    private String sellerId;

    @SerializedName("mws_auth_token")
    private String mwsAuthToken;
}
