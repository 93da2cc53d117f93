/*
 * Captures the body text of one GuidanceReason element. The @Text getter and setter pair makes
 * Simple XML read and write the element content through guidanceReason instead of through a child
 * element.
 */
package com.syratec.profitbandit.sellonamazon.models.getInboundGuidanceForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "GuidanceReason", strict = false)
public class GuidanceReason implements Serializable {

    private String guidanceReason;

    @Text
    public String getGuidanceReason() {
        return guidanceReason;
    }

    @Text
    public void setGuidanceReason(String guidanceReason) {
        this.guidanceReason = guidanceReason;
    }
}
