/*
 * Root object for a GetLowestPricedOffersForASINResponse document. It only wraps the result
 * element; other top-level children are skipped because the root is non-strict.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestPricedOffersForASINResponse", strict = false)
public class GetLowestPricedOffersForAsinResponse implements Serializable {

    /**
     * The element name spells ASIN in capitals while the Java names use Asin. A missing result
     * element leaves this field null instead of failing the parse.
     */
    @Element(name = "GetLowestPricedOffersForASINResult", required = false)
    private GetLowestPricedOffersForAsinResult getLowestPricedOffersForAsinResult;

    public GetLowestPricedOffersForAsinResult getGetLowestPricedOffersForAsinResult() {
        return getLowestPricedOffersForAsinResult;
    }

    public void setGetLowestPricedOffersForAsinResult(GetLowestPricedOffersForAsinResult getLowestPricedOffersForAsinResult) {
        this.getLowestPricedOffersForAsinResult = getLowestPricedOffersForAsinResult;
    }
}
