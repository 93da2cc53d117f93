/*
 * A value type for an offer's price triple, compared and hashed field by field, so two parsed
 * prices with equal landed, listing and shipping parts count as equal.
 */
package com.syratec.profitbandit.sellonamazon.models.amazonBase;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The Price element of competitive prices and offer listings. Points and other children are
 * skipped; a price that is absent stays null.
 */
@Root(name = "Price", strict = false)
public class Price implements Serializable {

    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    public LandedPrice getLandedPrice() {
        return landedPrice;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    @Override
    public String toString() {
        // Each nested price prints through its own toString, and an absent one prints as "null".
        return "Price{" +
                "landedPrice=" + landedPrice +
                ", listingPrice=" + listingPrice +
                ", shippingPrice=" + shippingPrice +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain Price.
        if (o == null || getClass() != o.getClass()) return false;

        Price price = (Price) o;

        // Each comparison treats two nulls as equal and a null against a non-null as unequal.
        if (landedPrice != null ? !landedPrice.equals(price.landedPrice) : price.landedPrice != null) return false;
        if (listingPrice != null ? !listingPrice.equals(price.listingPrice) : price.listingPrice != null) return false;
        return shippingPrice != null ? shippingPrice.equals(price.shippingPrice) : price.shippingPrice == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, with a multiplier of 31 and null
        // counting as 0, so equal prices always hash alike.
        int result = landedPrice != null ? landedPrice.hashCode() : 0;
        result = 31 * result + (listingPrice != null ? listingPrice.hashCode() : 0);
        result = 31 * result + (shippingPrice != null ? shippingPrice.hashCode() : 0);
        return result;
    }
}
