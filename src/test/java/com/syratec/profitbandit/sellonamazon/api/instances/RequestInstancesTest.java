/*
 * Drives the app's request classes directly and checks what reaches their callbacks. The test
 * class is itself every callback: each callback records a short summary in told, and told() runs
 * the main looper until one arrives, then clears it for the next request. Requests share one
 * ProductsInstance: a lookup stores the current product there, and the pricing, offer and fee
 * requests then fill that same Product. So within a test the lookup must come first. The Keepa
 * test needs no signed-in seller, and a parse case builds its response from JSON in place.
 */
package com.syratec.profitbandit.sellonamazon.api.instances;

import static com.syratec.profitbandit.sellonamazon.AppTestSupport.*;
import static com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstanceTest.product;
import static org.junit.Assert.*;

import com.syratec.profitbandit.sellonamazon.api.instances.greatScout.GsProductRequestServiceInstance;
import com.syratec.profitbandit.sellonamazon.api.util.ApiUtil;
import com.syratec.profitbandit.sellonamazon.api.util.SignatureUtil;
import com.syratec.profitbandit.sellonamazon.listeners.*;
import com.syratec.profitbandit.sellonamazon.listeners.greatScout.GsKeepaProductsCallback;
import com.syratec.profitbandit.sellonamazon.main.App;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.buyList.BuyListObject;
import com.syratec.profitbandit.sellonamazon.models.competitivePricingForAsin.CompetitivePricingForAsinResult;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsDataObject;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsKeepaResponse;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.models.lowestOffersListingsForAsin.LowestOfferListing;
import com.syratec.profitbandit.sellonamazon.models.parse.PBUser;
import com.syratec.profitbandit.sellonamazon.util.Constants.AmazonIdType;
import com.syratec.profitbandit.sellonamazon.util.KeepaUtils;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil;
import com.syratec.profitbandit.sellonamazon.util.ProductUtil.ProductConditionType;
import com.syratec.profitbandit.sellonamazon.util.instances.OldDataInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.ProductsInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.SellPriceInstance;
import com.syratec.profitbandit.sellonamazon.util.instances.productRelated.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request layer on the stand-ins, through the app's own instance classes: the product data each
 * callback receives and the stand-in's errors, which the job tests (through the screens) don't see.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestInstancesTest implements MatchingProductsServicesCallback, GetCompetitivePricingForAsinCallback,
        LowestOfferListingsCallback, LowestPricedOffersCallback, MyFeesEstimateServiceCallback, GsKeepaProductsCallback {

    /**
     * The ASIN the lookups use; the Keepa test expects its code to resolve to this ASIN too.
     */
    private static final String BOOK = "1402894627";

    private final ApiUtil api = new ApiUtil();
    private final SignatureUtil signature = new SignatureUtil();
    /**
     * Holds the current product and list between requests, so later requests and assertions see
     * what the lookup put there.
     */
    private final ProductsInstance products = new ProductsInstance();
    /**
     * Set by whichever callback ran last; null means no answer since the last read.
     */
    private String told;
    /**
     * Only the Keepa success callback sets it, just before told.
     */
    private GsDataObject keepaData;

    /** A signed-in Pro seller with a US MWS authorisation, as the product screen's requests need. */
    private static void seller(String email) {
        // signUp leaves this user signed in for the requests that follow.
        PBUser user = signUp(email);
        user.setMerchantId("A1APITESTSELLER", "com");
        user.setMwsAuthToken("amzn.mws.api-test", "com");
    }

    /** What the last callback was told, once a callback ran. */
    private String told() {
        // A callback that never runs fails the test after idleUntil's 20 s limit.
        idleUntil(() -> told != null);
        String answer = told;
        // Cleared so that the next told() waits for the next request instead of returning this
        // answer again.
        told = null;
        return answer;
    }

    private Product lookUp(String asin) {
        // Looks up by ASIN. The single-product callback only confirms the answer; the product
        // itself is read back from products.
        new GetMatchingProductForIdServiceInstance(api, signature).launchGetMatchingProductForIdService(asin, AmazonIdType.ASIN, products, true, this);
        told();
        return products.getCurrentProduct();
    }

    @Test
    public void lookupsByAsinAndKeywordGiveTheProductsDataAndAnUnknownAsinTheStandInsError() {
        seller("api-lookup@example.com");
        Product book = lookUp(BOOK);
        assertEquals(BOOK, ProductUtil.getProductAsin(book));
        assertArrayEquals(new String[]{"Ellen Marsh"}, ProductUtil.getProductAuthors(book));
        // The package weight is read from the looked-up data; the Keepa test expects the same 2.1
        // from Keepa's data.
        assertEquals(2.1f, ProductUtil.getProductWeightIncludingPackage(book, null), 0.001f);

        new ListMatchingProductsServiceInstance(api, signature).launchListMatchingProductsService("wooden blocks", null, products, true, this);
        // The summary lists the ASINs in the order the callback received them, which is also the
        // list's order.
        assertEquals("multiple [B01M0BLK5Q, B01M0BLK7Z]", told());
        // The sales ranks are in the same order as the ASINs above.
        assertEquals(List.of(6780L, 48900L), products.getCurrentProductsList().stream().map(ProductUtil::getProductSalesRank).collect(Collectors.toList()));

        new GetMatchingProductForIdServiceInstance(api, signature).launchGetMatchingProductForIdService("B000NOSUCH", AmazonIdType.ASIN, products, true, this);
        // The error callback joins the error code and the fault text, as built in the callback
        // below.
        assertEquals("error InvalidParameterValue: Invalid ASIN identifier B000NOSUCH for marketplace ATVPDKIKX0DER", told());
    }

    /** The product list of a keyword search leaves out Kindle editions, whose group reads "Ebooks" once capitalized. */
    @Test
    public void keywordResultsLeaveOutDigitalEditions() throws Exception {
        Product paperback = product("Book", "ABIS_BOOK", 9, 6, 1, 1f, null, null);
        // The digital edition comes first and the paperback second; only the paperback should
        // remain.
        products.setInitialProductsList(new ArrayList<>(List.of(product("eBooks", "ABIS_EBOOKS", 9, 6, 1, 0.1f, null, null), paperback)));
        // The lambda sets told, so told() waits until filtering has handed back its result.
        products.filterOutDigitalProducts((list, gsList) -> told = "filtered");
        told();
        assertEquals(List.of(paperback), products.getCurrentProductsList());
    }

    @Test
    public void pricingOffersAndFeesFillTheLookedUpProductAndAnUnknownAsinGivesTheOffersError() {
        seller("api-offers@example.com");
        Product book = lookUp(BOOK);

        // Pricing is asked for the ASIN of the product already in products, so the counts and
        // buy-box prices land in book itself.
        new GetCompetitivePricingForAsinServiceInstance(api, signature).launchCompetitivePricingForAsinService(new ArrayList<>(List.of(BOOK)), products, new CompetitivePricingInstance(), this);
        assertEquals("success", told());
        assertEquals(2, ProductUtil.getNumberOfOfferListingsForCondition(book, ProductConditionType.USED));
        assertEquals(24.99f, ProductUtil.getBuyBoxPriceForConditionType(book, ProductConditionType.NEW, false), 0.001f);
        assertEquals(14.25f, ProductUtil.getBuyBoxPriceForConditionType(book, ProductConditionType.USED, false), 0.001f);
        // A sales-rank answer without a product keeps the products as they are.
        new CompetitivePricingInstance().updateProductForSalesRankings(products, BOOK, new CompetitivePricingForAsinResult());
        // An answer without a product leaves the list exactly as the lookup left it, still the
        // same book.
        assertEquals(List.of(book), products.getCurrentProductsList());

        // Lowest offer listings: the product screen's fallback when lowest priced offers are throttled.
        new GetLowestOfferListingsForAsinServiceInstance(api, signature).launchGetLowestOfferListingsForAsinService(book, List.of(BOOK), ProductConditionType.USED, products, new LowestOfferListingsInstance(), this);
        assertEquals("success", told());
        // The lower used price matches the used buy-box price checked above.
        assertEquals(Set.of(14.25f, 15.99f), ProductUtil.getPriceListForLowestOfferListingsList(book.getLowestOfferListingList(), "Used", false, true));
        // A listing without its optional Qualifiers element is compared and hashed like the others.
        book.getLowestOfferListingList().add(new LowestOfferListing());
        // contains relies on equals, so two listings with no qualifiers must compare equal.
        assertTrue(book.getLowestOfferListingList().contains(new LowestOfferListing()));

        new GetLowestPricedOffersForAsinServiceInstance(api, signature).launchGetLowestPricedOffersForAsinService(book, "B000NOSUCH", ProductConditionType.NEW, products, new LowestPricedOffersInstance(), this);
        // Here the error callback reports the code and the message separately, and both appear in
        // the summary.
        assertEquals("error InvalidParameterValue: ASIN B000NOSUCH is not valid for marketplace ATVPDKIKX0DER", told());

        // FBA fees for a 24.99 sale: 15 % referral, the book closing fee, pick and pack by the 2.1 lb package.
        App.Companion.getPrefs().setSellPriceSharedPreferences(24.99f);
        // The sell price and currency are stored before the fee request, and the expected fees are
        // for that 24.99 sale.
        App.Companion.getPrefs().setCurrencyCodeSharedPreferences("USD");
        new GetMyFeesEstimateServiceInstance(api, signature).launchFeesEstimateService(RuntimeEnvironment.getApplication(), List.of(book), null,
                true, false, true, true, new MyFeesEstimateInstance(), products, null, new SellPriceInstance(), this);
        assertEquals("success", told());
        // 15 % of 24.99 is 3.7485, so the expected 3.75 within 0.001 is the fee rounded to cents.
        assertEquals(3.75f, ProductUtil.getMyFeesEstimateFinalReferralFee(book, true), 0.001f);
        assertEquals(1.80f, ProductUtil.getMyFeesEstimateFinalVariableClosingFee(book, true), 0.001f);
        assertEquals(5.42f, ProductUtil.getMyFeesEstimateFbaPickAndPackFee(book), 0.001f);
    }

    @Test
    public void keepaProductDataForACode() {
        new GsProductRequestServiceInstance().launchProductRequestService(RuntimeEnvironment.getApplication(), "9781402894626", 1, new OldDataInstance(), true, this);
        assertEquals("done", told());
        // The first product of the Keepa answer for the code.
        GsProductData book = keepaData.getProductDataList().get(0);
        assertEquals(BOOK, book.getAsin());
        // The same weight helper, given no Product and the Keepa data, must agree with the 2.1
        // read from the lookup.
        assertEquals(2.1f, ProductUtil.getProductWeightIncludingPackage(null, book), 0.001f);
        // The lowest new FBA price equals the new buy-box price seen in the pricing test, and the
        // FBM price is above it.
        assertEquals(24.99f, book.getLowestNewFbaLandedPrice(), 0.001f);
        assertEquals(25.49f, book.getLowestNewFbmLandedPrice(), 0.001f);
        assertFalse(book.getSalesRankHistoryMap().isEmpty());

        // A product that Keepa sends without price histories still gets its own data.
        GsKeepaResponse noHistory = new com.google.gson.Gson().fromJson("{\"products\":[{\"asin\":\"" + BOOK + "\",\"title\":\"Handbook\"}]}", GsKeepaResponse.class);
        // Parses directly, without a request. A product with only an ASIN and a title must still
        // come out with its ASIN.
        assertEquals(BOOK, KeepaUtils.Companion.parseKeepaResponse(noHistory).getProductDataList().get(0).getAsin());
    }

    // The callbacks the instance classes answer: each records what it was told.
    public void onMatchingProductsServicesDoneWithSingleProduct(Product product) { told = "single " + ProductUtil.getProductAsin(product); }
    /**
     * A List prints as "[a, b]", the form the keyword assertion expects.
     */
    public void onMatchingProductsServicesDoneWithMultipleProduct(List<Product> list) { told = "multiple " + list.stream().map(ProductUtil::getProductAsin).collect(Collectors.toList()); }
    /**
     * The query, id type and fresh-scan flag are ignored; only the two texts are recorded.
     */
    public void onMatchingProductsServicesError(String error, String fault, String query, AmazonIdType type, boolean isFreshScan) { told = "error " + error + ": " + fault; }
    public void onGetCompetitivePricingForAsinSuccess() { told = "success"; }
    /**
     * The bare "error" makes an assertion that expects "success" fail with a readable difference.
     */
    public void onGetCompetitivePricingForAsinError() { told = "error"; }
    public void onLowestOfferListingsSuccess(Product product) { told = "success"; }
    public void onLowestOfferListingsError(Product product) { told = "error"; }
    public void onLowestPricedOffersSuccess(Product product) { told = "success"; }
    public void onLowestPricedOffersError(String code, String message, Product product) { told = "error " + code + ": " + message; }
    public void onMyFeesEstimateServiceSuccess(List<Product> list, BuyListObject item, boolean forFba, boolean forProfit) { told = "success"; }
    public void onMyFeesEstimateServiceError(String type, String message, List<Product> list, BuyListObject item, boolean forFba, boolean forProfit) { told = "error " + type + ": " + message; }
    /**
     * keepaData is stored before told, so it is already set when told() sees "done".
     */
    public void onKeepaProductServiceDone(GsDataObject data) { keepaData = data; told = "done"; }
    public void onKeepaProductServiceError(String error) { told = "error " + error; }
    /**
     * Recorded so that a test awaiting "done" fails with a clear difference instead of waiting out
     * the limit.
     */
    public void onKeepaProductServiceManualSearchDetected() { told = "manual search"; }
}
