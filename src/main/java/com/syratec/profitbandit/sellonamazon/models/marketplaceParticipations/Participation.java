/*
 * Maps one Participation element, which links a seller id to a marketplace id and carries a
 * suspended-listings flag. All three values are optional strings filled by Simple XML. toString
 * renders them for logging or debugging.
 */
package com.syratec.profitbandit.sellonamazon.models.marketplaceParticipations;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Participation", strict = false)
public class Participation implements Serializable {

    // <Participation>
    //  <SellerId>...</SellerId>
    //  <MarketplaceId>A2EUQ1WTGCTBG2</MarketplaceId>
    //  <HasSellerSuspendedListings>false</HasSellerSuspendedListings>
    // </Participation>

    @Element(name = "SellerId", required = false)
    private String sellerId;
    /**
     * The same element name appears in Marketplace, so this string can be compared to find the
     * matching marketplace entry.
     */
    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;
    /**
     * Kept as a String rather than a boolean, so callers compare text such as "false". An absent
     * element yields null, not false.
     */
    @Element(name = "HasSellerSuspendedListings", required = false)
    private String hasSellerSuspendedListings;

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public void setMarketplaceId(String marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    public String getHasSellerSuspendedListings() {
        return hasSellerSuspendedListings;
    }

    public void setHasSellerSuspendedListings(String hasSellerSuspendedListings) {
        this.hasSellerSuspendedListings = hasSellerSuspendedListings;
    }


    /**
     * Wraps each value in single quotes. A null field prints as the text null inside the quotes,
     * so 'null' is not told apart from the string "null".
     */
    @Override
    public String toString() {
        return "Participation{" +
                "sellerId='" + sellerId + '\'' +
                ", marketplaceId='" + marketplaceId + '\'' +
                ", hasSellerSuspendedListings='" + hasSellerSuspendedListings + '\'' +
                '}';
    }
}
