/*
 * Maps one BuyBoxPrice XML element to a condition attribute plus optional landed, listing and
 * shipping prices, each parsed into the shared price model types. The root is non-strict and every
 * member is optional, so a bare BuyBoxPrice element parses with all four fields null.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestPricedOffersForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.LandedPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListingPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "BuyBoxPrice", strict = false)
public class BuyBoxPrice implements Serializable {

    /**
     * The condition is read from an attribute on the element itself, not from a child element.
     */
    @Attribute(name = "condition", required = false)
    private String condition;

    @Element(name = "LandedPrice", required = false)
    private LandedPrice landedPrice;

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * The XML child is named Shipping, so renaming the field does not affect parsing, but changing
     * the annotation's name would.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public LandedPrice getLandedPrice() {
        return landedPrice;
    }

    public void setLandedPrice(LandedPrice landedPrice) {
        this.landedPrice = landedPrice;
    }

    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public void setListingPrice(ListingPrice listingPrice) {
        this.listingPrice = listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(ShippingPrice shippingPrice) {
        this.shippingPrice = shippingPrice;
    }
}
