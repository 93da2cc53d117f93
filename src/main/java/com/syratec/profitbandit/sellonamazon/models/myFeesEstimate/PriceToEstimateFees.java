/*
 * Maps PriceToEstimateFees, the listing price, shipping and points echoed inside an identifier. It
 * reuses the shared price types, and each part is optional.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.ListingPrice;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.ShippingPrice;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PriceToEstimateFees implements Serializable {

    /**
     * <PriceToEstimateFees>
     <ListingPrice></ListingPrice>
     <Shipping></Shipping>
     <Points></Points>
     </PriceToEstimateFees>
     */

    @Element(name = "ListingPrice", required = false)
    private ListingPrice listingPrice;

    /**
     * Read from the Shipping element, not ShippingPrice. For example, USD 2.99 in the
     * FeesEstimateResult sample.
     */
    @Element(name = "Shipping", required = false)
    private ShippingPrice shippingPrice;

    /**
     * Null when absent. Points itself turns a missing PointsNumber into 0.
     */
    @Element(name = "Points", required = false)
    private Points points;


    public ListingPrice getListingPrice() {
        return listingPrice;
    }

    public ShippingPrice getShippingPrice() {
        return shippingPrice;
    }

    public Points getPoints() {
        return points;
    }
}
