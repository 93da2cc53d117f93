/*
 * Read from JSON with Gson rather than XML. It holds the seller id and token pairs found under one
 * key.
 */
package com.syratec.profitbandit.sellonamazon.models.mwsAuthToken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SellerIdAndTokenList implements Serializable {

    /**
     * Gson fills the list from the seller_id_and_mws_auth_token_list key. If the key is absent,
     * the list stays null.
     */
    @SerializedName("seller_id_and_mws_auth_token_list")
    private List<SellerIdAndToken> sellerIdAndTokenList;

    public List<SellerIdAndToken> getSellerIdAndTokenList() {
        return sellerIdAndTokenList;
    }

    public void setSellerIdAndTokenList(List<SellerIdAndToken> sellerIdAndTokenList) {
        this.sellerIdAndTokenList = sellerIdAndTokenList;
    }
}
