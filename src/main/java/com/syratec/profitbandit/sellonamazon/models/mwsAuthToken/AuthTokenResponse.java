/*
 * Maps the GetAuthTokenResponse root onto its GetAuthTokenResult child, held in a field whose name
 * differs from the element name. strict = false ignores other children.
 */
package com.syratec.profitbandit.sellonamazon.models.mwsAuthToken;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetAuthTokenResponse", strict = false)
public class AuthTokenResponse implements Serializable {

    /**
     * Required by default, so the parse fails when GetAuthTokenResult is missing.
     */
    @Element(name = "GetAuthTokenResult")
    private AuthTokenResult mwsAuthTokenResult;

    public AuthTokenResult getMwsAuthTokenResult() {
        return mwsAuthTokenResult;
    }

    public void setMwsAuthTokenResult(AuthTokenResult mwsAuthTokenResult) {
        this.mwsAuthTokenResult = mwsAuthTokenResult;
    }
}
