package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Offers", strict = false)
public class Offers implements Serializable {

    /**
     * Offer elements sit directly under Offers. With none present, the list stays null.
     */
    @ElementList(entry = "Offer", inline = true, required = false)
    private List<Offer> offerList;

    public List<Offer> getOfferList() {
        return offerList;
    }
}
