/*
 * Maps a NumberOfOffers element to its list of OfferCount children, the same shape
 * BuyBoxEligibleOffers uses.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "NumberOfOffers", strict = false)
public class NumberOfOffers implements Serializable {

    /**
     * The children appear directly under NumberOfOffers. Unlike LowestPrices, this is a List, so
     * duplicate entries are all kept.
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
