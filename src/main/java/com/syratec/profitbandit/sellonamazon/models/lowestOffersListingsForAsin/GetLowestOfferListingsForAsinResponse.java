/*
 * Holds the parsed root of a lowest-offer-listings XML reply as a list of per-item results, which
 * the Simple XML framework fills through the annotated field.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestOfferListingsForASINResponse", strict = false)
public class GetLowestOfferListingsForAsinResponse implements Serializable {

    /**
     * Inline means each result element sits directly under the root with no wrapper element,
     * giving one list entry per element; strict=false on the root lets unmapped sibling elements
     * be skipped.
     */
    @ElementList(entry = "GetLowestOfferListingsForASINResult", inline = true)
    private List<GetLowestOfferListingsForAsinResult> getLowestOfferListingsForAsinResultList;

    public List<GetLowestOfferListingsForAsinResult> getGetLowestOfferListingsForAsinResultList() {
        return getLowestOfferListingsForAsinResultList;
    }

    public void setGetLowestOfferListingsForAsinResultList(List<GetLowestOfferListingsForAsinResult> getLowestOfferListingsForAsinResultList) {
        this.getLowestOfferListingsForAsinResultList = getLowestOfferListingsForAsinResultList;
    }
}
