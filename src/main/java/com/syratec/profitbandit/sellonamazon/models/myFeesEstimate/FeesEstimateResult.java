package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.AmazonError;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Strict root. Status, FeesEstimateIdentifier and FeesEstimate are all optional, so on an error
 * result like the sample, FeesEstimate stays null.
 */
@Root
public class FeesEstimateResult implements Serializable {
/**
 <FeesEstimateResult>
 <Error>
 <Message>The Seller Sku or Asin is invalid</Message>
 <Type>Sender</Type>
 <Code>InvalidInput</Code>
 <Detail>
 <SellerSKU>SKU1002</SellerSKU>
 <SKUIdentifier>...</SKUIdentifier>
 </Detail>
 </Error>
 <Status>NotEligibleForFulfillment</Status>
 <FeesEstimateIdentifier>
 <MarketplaceId>A1F83G8C2ARO7P</MarketplaceId>
 <IdType>SellerSKU</IdType>
 <IdValue>SKU1002</IdValue>
 <IsAmazonFulfilled>true</IsAmazonFulfilled>
 <SellerId>...</SellerId>
 <SellerInputIdentifier>SKU1002</SellerInputIdentifier>
 <PriceToEstimateFees>
 <ListingPrice>
 <CurrencyCode>USD</CurrencyCode>
 <Amount>19.99</Amount>
 </ListingPrice>
 <Shipping>
 <CurrencyCode>USD</CurrencyCode>
 <Amount>2.99</Amount>
 </Shipping>
 <Points>
 <PointsNumber>0</PointsNumber>
 </Points>
 </PriceToEstimateFees>
 </FeesEstimateIdentifier>
 </FeesEstimateResult>*/

    @Element(name = "Status", required = false)
    private String status;

    @Element(name = "Error", required = false)
    private AmazonError amazonError;

    @Element(name = "FeesEstimateIdentifier", required = false)
    private FeesEstimateIdentifier feesEstimateIdentifier;

    @Element(name = "FeesEstimate", required = false)
    private FeesEstimate feesEstimate;

    /**
     * Raw text, for example "NotEligibleForFulfillment" in the sample.
     */
    public String getStatus() {
        return status;
    }

    public FeesEstimateIdentifier getFeesEstimateIdentifier() {
        return feesEstimateIdentifier;
    }

    public FeesEstimate getFeesEstimate() {
        return feesEstimate;
    }
}
