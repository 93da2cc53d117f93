/*
 * Top-level Simple XML mapping of a GetInboundGuidanceForASINResponse document. With strict =
 * false, other elements are skipped, and the result element is optional, so
 * getGetInboundGuidanceResult can return null.
 */
package com.syratec.profitbandit.sellonamazon.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetInboundGuidanceForASINResponse", strict = false)
public class GetInboundGuidanceResponse implements Serializable {

    @Element(name = "GetInboundGuidanceForASINResult", required = false)
    private GetInboundGuidanceResult getInboundGuidanceResult;

    public GetInboundGuidanceResult getGetInboundGuidanceResult() {
        return getInboundGuidanceResult;
    }
}
