/*
 * Maps the same GetCompetitivePricingForASINResponse root in a lighter form that reads only one
 * optional GetCompetitivePricingForASINResult element. Because it is non-strict, it ignores
 * ResponseMetadata and everything else.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetCompetitivePricingForASINResponse", strict = false)
public class GetCompetitivePricingForAsinSimpleResponse implements Serializable {

    /**
     * Stays null when the response has no result element.
     */
    @Element(name = "GetCompetitivePricingForASINResult", required = false)
    private CompetitivePricingForAsinResult competitivePricingForAsinResult;

    public CompetitivePricingForAsinResult getCompetitivePricingForAsinResult() {
        return competitivePricingForAsinResult;
    }

    public void setCompetitivePricingForAsinResult(CompetitivePricingForAsinResult competitivePricingForAsinResult) {
        this.competitivePricingForAsinResult = competitivePricingForAsinResult;
    }
}
