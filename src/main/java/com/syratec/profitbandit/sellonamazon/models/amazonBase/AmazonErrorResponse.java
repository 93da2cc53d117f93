/*
 * Maps an ErrorResponse XML root through Simple XML and keeps only its Error child; strict = false
 * lets other children pass unread.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ErrorResponse", strict = false)
public class AmazonErrorResponse implements Serializable {

    /**
     * Optional, so an ErrorResponse with no Error element yields null here.
     */
    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    public AmazonError getAmazonError() {
        return amazonError;
    }

    public void setAmazonError(AmazonError amazonError) {
        this.amazonError = amazonError;
    }
}
