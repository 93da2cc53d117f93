/*
 * Maps one result element to a flag saying whether all offer listings were considered, plus the
 * nested Product, both read by Simple XML from the child elements of the same names.
 */
package com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "GetLowestOfferListingsForASINResult", strict = false)
public class GetLowestOfferListingsForAsinResult implements Serializable {

    /**
     * Both elements here are required by default, so a result missing either one fails to
     * deserialize; other children are ignored because the root is not strict.
     */
    @Element(name = "AllOfferListingsConsidered")
    private boolean isAllOfferListingsConsidered;

    @Element(name = "Product")
    private Product product;

    public boolean isAllOfferListingsConsidered() {
        return isAllOfferListingsConsidered;
    }

    public void setIsAllOfferListingsConsidered(boolean isAllOfferListingsConsidered) {
        this.isAllOfferListingsConsidered = isAllOfferListingsConsidered;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
