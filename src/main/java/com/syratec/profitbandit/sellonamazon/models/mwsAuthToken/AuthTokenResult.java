package com.syratec.profitbandit.sellonamazon.models.mwsAuthToken;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The GetAuthTokenResult: the MWS auth token and the seller it was issued for. Either stays null
 * when absent.
 */
@Root(name = "GetAuthTokenResult", strict = false)
public class AuthTokenResult implements Serializable {

    @Element(name = "MWSAuthToken", required = false)
    private String mwsAuthToken;

    @Element(name = "SellerId", required = false)
    private String sellerId;

    public String getMwsAuthToken() {
        return mwsAuthToken;
    }

    public String getSellerId() {
        return sellerId;
    }
}
