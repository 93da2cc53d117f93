/*
 * Maps the Identifier element, which names the marketplace, ASIN and item condition that a
 * response describes, plus an optional time of offer change kept as raw text.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Identifier", strict = false)
public class Identifier implements Serializable {

    /**
     * This element and the next two lack required=false, so Simple XML rejects the whole document
     * when any of the three is missing.
     */
    @Element(name="MarketplaceId")
    private String marketplaceId;

    @Element(name = "ASIN")
    private String asin;

    @Element(name = "ItemCondition")
    private String itemCondition;

    /**
     * Kept as an unparsed string, so callers that need a time value must convert it themselves.
     */
    @Element(name = "TimeOfOfferChange", required = false)
    private String timeOfOfferChange;

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getItemCondition() {
        return itemCondition;
    }

    public void setItemCondition(String itemCondition) {
        this.itemCondition = itemCondition;
    }

    public String getTimeOfOfferChange() {
        return timeOfOfferChange;
    }

    public void setTimeOfOfferChange(String timeOfOfferChange) {
        this.timeOfOfferChange = timeOfOfferChange;
    }
}
