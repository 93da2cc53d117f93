/*
 * Maps one ASINInboundGuidance XML element, through Simple XML annotations, to an ASIN, its
 * guidance text and a nested reason list. Every child is optional, so any getter may return null.
 * The root keeps Simple XML's default strict mode, so an undeclared child element makes
 * deserialization fail.
 */
package com.syratec.profitbandit.sellonamazon.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ASINInboundGuidance")
public class AsinInboundGuidance implements Serializable {

    @Element(name = "GuidanceReasonList", required = false)
    private GuidanceReasonList guidanceReasonList;

    @Element(name = "ASIN", required = false)
    private String asin;

    @Element(name = "InboundGuidance", required = false)
    private String inboundGuidance;

    public GuidanceReasonList getGuidanceReasonList() {
        return guidanceReasonList;
    }

    public String getAsin() {
        return asin;
    }

    public String getInboundGuidance() {
        return inboundGuidance;
    }

}
