/*
 * Gives a second mapping of the same GetMatchingProductForIdResponse root that expects one result
 * element rather than a list. Callers choose it when a single result is expected. strict = false
 * drops ResponseMetadata and any other unmapped children.
 */
package com.syratec.profitbandit.sellonamazon.models.matchingProductForId;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetMatchingProductForIdResponse", strict = false)
public class GetMatchingProductForIdSimpleResponse implements Serializable {

    /**
     * Optional, so a response with no result element parses with this field null.
     */
    @Element(name = "GetMatchingProductForIdResult", required = false)
    private GetMatchingProductForIdResult matchingProductForIdResult;

    public GetMatchingProductForIdResult getMatchingProductForIdResult() {
        return matchingProductForIdResult;
    }

    public void setMatchingProductForIdResult(GetMatchingProductForIdResult matchingProductForIdResult) {
        this.matchingProductForIdResult = matchingProductForIdResult;
    }

}
