/*
 * Maps a BuyBoxEligibleOffers XML element to a list of OfferCount entries. Unknown child elements
 * are skipped because the root is non-strict.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxEligibleOffers", strict = false)
public class BuyBoxEligibleOffers implements Serializable {

    /**
     * Inline means each OfferCount child sits directly under this element with no wrapper element.
     * With no such children the field stays null rather than becoming an empty list.
     */
    @ElementList(entry = "OfferCount", inline = true, name = "OfferCount", required = false)
    private List<OfferCount> offerCountList;

    public List<OfferCount> getOfferCountList() {
        return offerCountList;
    }

    public void setOfferCountList(List<OfferCount> offerCountList) {
        this.offerCountList = offerCountList;
    }
}
