/*
 * Parses one fixed GetMyFeesEstimate XML reply with Simple XML's Persister in strict mode. It then
 * checks that the status, the listing price, the total fee and a fee detail's final fee all reach
 * the model. Prices are written with an Amount element and fees with a CurrencyAmount element, and
 * both forms must come out of getAmount.
 */
package com.syratec.profitbandit.sellonamazon.models.myFeesEstimate;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;
import org.simpleframework.xml.core.Persister;

/**
 * A GetMyFeesEstimate reply read as Retrofit's SimpleXmlConverterFactory.create() reads it
 * (strict): prices come as Amount, fees as CurrencyAmount, and both must reach getAmount.
 */
public class MyFeesEstimateResponseTest {

    /**
     * One result carrying a single ReferralFee detail. Strict reading throws on any element the
     * model does not map, so the reply also includes the promotion, identifier and response
     * metadata elements.
     */
    private static final String REPLY =
            "<GetMyFeesEstimateResponse xmlns=\"http://mws.amazonservices.com/schema/Products/2011-10-01\">"
            + "<GetMyFeesEstimateResult><FeesEstimateResultList><FeesEstimateResult>"
            + "<FeesEstimateIdentifier><MarketplaceId>ATVPDKIKX0DER</MarketplaceId><IdType>ASIN</IdType>"
            + "<SellerId>A1</SellerId><SellerInputIdentifier>B00TEST001</SellerInputIdentifier>"
            + "<IsAmazonFulfilled>true</IsAmazonFulfilled><IdValue>B00TEST001</IdValue>"
            + "<PriceToEstimateFees><ListingPrice><CurrencyCode>USD</CurrencyCode><Amount>20.00</Amount></ListingPrice>"
            + "<Shipping><CurrencyCode>USD</CurrencyCode><Amount>0.00</Amount></Shipping></PriceToEstimateFees>"
            + "</FeesEstimateIdentifier>"
            + "<FeesEstimate><TimeOfFeesEstimation>2017-01-01T00:00:00Z</TimeOfFeesEstimation>"
            + "<TotalFeesEstimate><CurrencyCode>USD</CurrencyCode><CurrencyAmount>6.00</CurrencyAmount></TotalFeesEstimate>"
            + "<FeeDetailList><FeeDetail><FeeType>ReferralFee</FeeType>"
            + "<FeeAmount><CurrencyCode>USD</CurrencyCode><CurrencyAmount>3.00</CurrencyAmount></FeeAmount>"
            + "<FeePromotion><CurrencyCode>USD</CurrencyCode><CurrencyAmount>0.00</CurrencyAmount></FeePromotion>"
            + "<FinalFee><CurrencyCode>USD</CurrencyCode><CurrencyAmount>3.00</CurrencyAmount></FinalFee>"
            + "</FeeDetail></FeeDetailList></FeesEstimate>"
            + "<Status>Success</Status></FeesEstimateResult></FeesEstimateResultList></GetMyFeesEstimateResult>"
            + "<ResponseMetadata><RequestId>r1</RequestId></ResponseMetadata></GetMyFeesEstimateResponse>";

    @Test
    public void feesAndPricesReadBothAmountForms() throws Exception {
        // The third argument turns strict mode on.
        MyFeesEstimateResponse response = new Persister().read(MyFeesEstimateResponse.class, REPLY, true);

        List<FeesEstimateResult> results = response.getMyFeesEstimateResult().getFeesEstimateResultList();
        FeesEstimateResult result = results.get(0);
        assertEquals("Success", result.getStatus());
        // The 20.00 listing price comes from an Amount element; the tolerance allows for float
        // rounding.
        assertEquals(20.00f, result.getFeesEstimateIdentifier().getPriceToEstimateFees().getListingPrice().getAmount(), 0.001f);
        // The 6.00 total comes from a CurrencyAmount element and is read through the same
        // getAmount.
        assertEquals(6.00f, result.getFeesEstimate().getTotalFeesEstimate().getAmount(), 0.001f);
        FeeDetail referralFee = result.getFeesEstimate().getFeeDetailList().get(0);
        // getFeedType is the getter that returns the FeeType element.
        assertEquals("ReferralFee", referralFee.getFeedType());
        assertEquals(3.00f, referralFee.getFinalFee().getAmount(), 0.001f);
    }
}
