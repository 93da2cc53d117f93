/*
 * Maps a CompetitivePrices XML element that needs a CompetitivePrice child, which is required by
 * default. Being non-strict, it ignores any other content.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CompetitivePrices", strict = false)
public class CompetitivePrices implements Serializable {

    @Element(name = "CompetitivePrice")
    private CompetitivePrice competitivePrice;

    public CompetitivePrice getCompetitivePrice() {
        return competitivePrice;
    }

    public void setCompetitivePrice(CompetitivePrice competitivePrice) {
        this.competitivePrice = competitivePrice;
    }
}
