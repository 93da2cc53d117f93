/*
 * Collects GuidanceReason entries for AsinInboundGuidance. With inline = true the entries sit
 * directly under this element with no wrapper, and with required = false the list stays null when
 * none appear.
 */
package com.syratec.profitbandit.sellonamazon.models.getInboundGuidanceForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class GuidanceReasonList implements Serializable {

    @ElementList(inline = true, entry = "GuidanceReason", name = "GuidanceReason", required = false)
    private List<GuidanceReason> guidanceReasonList;

    public List<GuidanceReason> getGuidanceReasonList() {
        return guidanceReasonList;
    }
}
