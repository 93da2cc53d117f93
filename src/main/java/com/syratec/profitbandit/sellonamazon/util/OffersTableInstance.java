/*
 * Groups offers under their header type in a map that is created lazily. clearOffersMap empties
 * the map and then sets it to null, so getOffersMap returns null before the first add and after a
 * clear.
 */
package com.syratec.profitbandit.sellonamazon.util;

import com.syratec.profitbandit.sellonamazon.models.OfferObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OffersTableInstance {
    public Map<OfferObject.OffersHeaderType, List<OfferObject>> offersMap;

    public Map<OfferObject.OffersHeaderType, List<OfferObject>> getOffersMap() {
        return offersMap;
    }

    public void addToOffersMap(OfferObject.OffersHeaderType offersHeaderType, OfferObject offerObject) {
        if (offersHeaderType == null || offerObject == null)
            return;

        if (offersMap == null)
            offersMap = new HashMap<>();

        List<OfferObject> existingOffersMapValueList = offersMap.get(offersHeaderType);
        if (existingOffersMapValueList == null)
            existingOffersMapValueList = new ArrayList<>();

        boolean existing = false;
        // Only non-Amazon FBA offers are de-duplicated, against existing entries of any kind with
        // equal listing price, equal shipping price and the same condition ignoring case. Amazon
        // and merchant-fulfilled offers are always added. For example, of two FBA offers at 10.00
        // plus 0.00 shipping in New condition, only the first is kept.
        if (offerObject.isFba() && !offerObject.isAmazon()) {
            for (OfferObject existingOfferObject : existingOffersMapValueList) {
                if (Float.compare(existingOfferObject.getListingPrice(), offerObject.getListingPrice()) == 0
                        && Float.compare(existingOfferObject.getShippingPrice(), offerObject.getShippingPrice()) == 0
                        && existingOfferObject.getCurrentCondition().equalsIgnoreCase(offerObject.getCurrentCondition()))
                    existing = true;
            }
        }

        if (!existing)
            existingOffersMapValueList.add(offerObject);

        // The put is needed because a newly created list is not yet in the map; for an existing
        // list, it stores the same reference again.
        offersMap.put(offersHeaderType, existingOffersMapValueList);
    }

    public void clearOffersMap() {
        if (offersMap != null) {
            offersMap.clear();
            offersMap = null;
        }
    }
}
