/*
 * Groups three GsOffer sets, given as Amazon, new and used, which the constructor stores by
 * reference. The getters return those same sets, so a change made on either side is seen by both.
 * GsOffer.equals decides what counts as a duplicate inside each set.
 */
package com.syratec.profitbandit.sellonamazon.models.greatScout;

import java.io.Serializable;
import java.util.Set;

public class GsOffersHolder implements Serializable {

    private Set<GsOffer> amazonOfferSet;
    private Set<GsOffer> newOfferSet;
    private Set<GsOffer> usedOfferSet;

    public GsOffersHolder(Set<GsOffer> amazonOfferSet, Set<GsOffer> newOfferSet, Set<GsOffer> usedOfferSet) {
        this.amazonOfferSet = amazonOfferSet;
        this.newOfferSet = newOfferSet;
        this.usedOfferSet = usedOfferSet;
    }

    public Set<GsOffer> getAmazonOfferSet() {
        return amazonOfferSet;
    }

    public Set<GsOffer> getNewOfferSet() {
        return newOfferSet;
    }

    public Set<GsOffer> getUsedOfferSet() {
        return usedOfferSet;
    }

}
