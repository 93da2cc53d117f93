/*
 * Maps one LowestPrice element of a lowest-priced-offers answer through Simple XML: two attributes
 * give its condition and fulfillment channel, and three optional child elements give its landed,
 * listing and shipping prices. Because the root is not strict, child elements with no mapped field
 * are ignored instead of failing the parse. Two instances are equal when all five fields are
 * equal.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.LandedPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListingPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The lowest price of the offers summary for one condition and fulfillment channel. Points are
 * skipped. Kept in a Set, so equals and hashCode cover every mapped field.
 */
@Root(name = "LowestPrice", strict = false)
public class LowestPrice implements Serializable {

    /**
     * Every mapping here has required=false, so an absent attribute or element leaves its field
     * null; equals, hashCode and toString all allow for that.
     */
    @Attribute(name = "condition", required = false)
    private String condition;

    @Attribute(name = "fulfillmentChannel", required = false)
    private String fulfillmentChannel;

    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * The XML element is named Shipping, not ShippingPrice, so the name attribute must stay as
     * written for the value to be read.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    public String getCondition() {
        return condition;
    }

    public String getFulfillmentChannel() {
        return fulfillmentChannel;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes, not using instanceof, means an instance of a subclass is never equal
        // to a plain LowestPrice.
        if (o == null || getClass() != o.getClass()) return false;

        LowestPrice that = (LowestPrice) o;

        // Each field is compared null-safely: two nulls count as equal, and null against a value
        // counts as unequal. The price fields rely on their own classes' equals.
        if (condition != null ? !condition.equals(that.condition) : that.condition != null) return false;
        if (fulfillmentChannel != null ? !fulfillmentChannel.equals(that.fulfillmentChannel) : that.fulfillmentChannel != null) return false;
        if (landedPrice != null ? !landedPrice.equals(that.landedPrice) : that.landedPrice != null) return false;
        if (listingPrice != null ? !listingPrice.equals(that.listingPrice) : that.listingPrice != null) return false;
        return shippingPrice != null ? shippingPrice.equals(that.shippingPrice) : that.shippingPrice == null;
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the same order equals checks them, each step multiplying by 31, and
        // a null field adds 0; with all five null the hash is 0.
        int result = condition != null ? condition.hashCode() : 0;
        result = 31 * result + (fulfillmentChannel != null ? fulfillmentChannel.hashCode() : 0);
        result = 31 * result + (landedPrice != null ? landedPrice.hashCode() : 0);
        result = 31 * result + (listingPrice != null ? listingPrice.hashCode() : 0);
        result = 31 * result + (shippingPrice != null ? shippingPrice.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LowestPrice{" +
                "condition='" + condition + '\'' +
                ", fulfillmentChannel='" + fulfillmentChannel + '\'' +
                ", landedPrice=" + landedPrice +
                ", listingPrice=" + listingPrice +
                ", shippingPrice=" + shippingPrice +
                '}';
    }
}
