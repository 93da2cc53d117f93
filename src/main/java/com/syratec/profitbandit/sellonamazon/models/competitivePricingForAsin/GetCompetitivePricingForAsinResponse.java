/*
 * Maps a whole GetCompetitivePricingForASINResponse XML document that may carry several results.
 * Each GetCompetitivePricingForASINResult element becomes one list entry, and ResponseMetadata is
 * a required child. The root is strict, so any unmapped content makes parsing fail.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import com.syratec.profitbandit.sellonamazon.models.ResponseMetadata;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetCompetitivePricingForASINResponse")
public class GetCompetitivePricingForAsinResponse implements Serializable {

    /**
     * With inline = true, the result elements sit directly under the root, with no wrapper element
     * around them.
     */
    @ElementList(entry = "GetCompetitivePricingForASINResult", inline = true)
    private List<CompetitivePricingForAsinResult> competitivePricingForAsinResultList;

    @Element(name = "ResponseMetadata")
    private ResponseMetadata responseMetadata;

    public List<CompetitivePricingForAsinResult> getCompetitivePricingForAsinResultList() {
        return competitivePricingForAsinResultList;
    }

    public void setCompetitivePricingForAsinResultList(List<CompetitivePricingForAsinResult> competitivePricingForAsinResultList) {
        this.competitivePricingForAsinResultList = competitivePricingForAsinResultList;
    }

    public ResponseMetadata getResponseMetadata() {
        return responseMetadata;
    }

    public void setResponseMetadata(ResponseMetadata responseMetadata) {
        this.responseMetadata = responseMetadata;
    }
}
