/*
 * Orders offers by ascending total cost, listing price plus shipping price, so an offer at 10 + 2
 * sorts before one at 11 + 2.
 */
package com.syratec.profitbandit.sellonamazon.comparators;

import com.syratec.profitbandit.sellonamazon.models.OfferObject;

import java.util.Comparator;

public class OfferComparator implements Comparator<OfferObject> {

  @Override
  public int compare(OfferObject lhs, OfferObject rhs) {
    float lhsPrice = lhs.getListingPrice() + lhs.getShippingPrice();
    float rhsPrice = rhs.getListingPrice() + rhs.getShippingPrice();
    return Float.compare(lhsPrice, rhsPrice);
  }
}
