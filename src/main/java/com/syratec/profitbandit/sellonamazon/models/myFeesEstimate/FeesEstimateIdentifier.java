/*
 * Maps the FeesEstimateIdentifier echoed back with each estimate. It names the marketplace, the id
 * type and value, the fulfilment mode, the seller, the caller's own identifier, and the prices
 * used. Fields are filled only by Simple XML and exposed through getters, with no setters. An
 * absent string element gives null. The two non-string members behave differently when absent, as
 * noted at their fields.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FeesEstimateIdentifier implements Serializable {
    /**
     * <FeesEstimateIdentifier>
     <MarketplaceId>A1F83G8C2ARO7P</MarketplaceId>
     <IdType>ASIN</IdType>
     <IdValue>B001POFRNQ</IdValue>
     <IsAmazonFulfilled>true</IsAmazonFulfilled>
     <SellerId>...</SellerId>
     <SellerInputIdentifier>SKU1001</SellerInputIdentifier>
     <PriceToEstimateFees>
     <Points>
     <PointsNumber>0</PointsNumber>
     </Points>
     </PriceToEstimateFees>
     </FeesEstimateIdentifier>
     */

    @Element(name = "MarketplaceId", required = false)
    private String marketplaceId;

    /**
     * Raw text such as ASIN or SellerSKU, which tells how IdValue is read.
     */
    @Element(name = "IdType", required = false)
    private String idType;

    /**
     * The product identifier itself, for example B001POFRNQ when IdType is ASIN.
     */
    @Element(name = "IdValue", required = false)
    private String idValue;

    /**
     * A primitive boolean, so an absent element leaves it false rather than null. Simple XML
     * converts the text "true" to true.
     */
    @Element(name = "IsAmazonFulfilled", required = false)
    private boolean isAmazonFulfilled;

    @Element(name = "SellerId", required = false)
    private String sellerId;

    /**
     * The caller's own key, such as SKU1001, which can match this result to the request that
     * produced it.
     */
    @Element(name = "SellerInputIdentifier", required = false)
    private String sellerInputIdentifier;

    /**
     * Null when absent. Otherwise it holds the listing, shipping and points values the estimate
     * was based on.
     */
    @Element(name = "PriceToEstimateFees", required = false)
    private PriceToEstimateFees priceToEstimateFees;

    public String getMarketplaceId() {
        return marketplaceId;
    }

    public String getIdValue() {
        return idValue;
    }

    public String getIdType() {
        return idType;
    }

    public String getSellerId() {
        return sellerId;
    }

    /**
     * Because the field is primitive, false here can mean either "false" in the XML or no element
     * at all.
     */
    public boolean isAmazonFulfilled() {
        return isAmazonFulfilled;
    }

    public PriceToEstimateFees getPriceToEstimateFees() {
        return priceToEstimateFees;
    }

    public String getSellerInputIdentifier() {
        return sellerInputIdentifier;
    }
}
