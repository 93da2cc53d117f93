/*
 * Reads the result's ASINInboundGuidanceList into AsinInboundGuidance objects, one per entry
 * element named AsinInboundGuidance. The list is required by default, so Simple XML rejects a
 * result that lacks it.
 */
package com.syratec.profitbandit.sellonamazon.models.getInboundGuidanceForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetInboundGuidanceForASINResult", strict = false)
public class GetInboundGuidanceResult implements Serializable {

    @ElementList(name = "ASINInboundGuidanceList", entry = "AsinInboundGuidance")
    private List<AsinInboundGuidance> asinInboundGuidanceList;

    public List<AsinInboundGuidance> getAsinInboundGuidanceList() {
        return asinInboundGuidanceList;
    }
}
