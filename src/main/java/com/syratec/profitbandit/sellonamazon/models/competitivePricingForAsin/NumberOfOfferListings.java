/*
 * Maps NumberOfOfferListings by reading each OfferListingCount element directly under it into a
 * map. Each key is the element's condition attribute, and each value is the element's integer
 * text.
 */
package com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin;

import java.io.Serializable;
import java.util.Map;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

@Root(name = "NumberOfOfferListings", strict = false)
public class NumberOfOfferListings implements Serializable {

    /**
     * Two OfferListingCount elements with the same condition attribute collapse into one map
     * entry.
     */
    @ElementMap(entry = "OfferListingCount", key = "condition", attribute = true, inline = true, required = false)
    private Map<String, Integer> offerListingCountMap;

    public Map<String, Integer> getOfferListingCountMap() {
        return offerListingCountMap;
    }

    public void setOfferListingCountMap(Map<String, Integer> offerListingCountMap) {
        this.offerListingCountMap = offerListingCountMap;
    }
}
