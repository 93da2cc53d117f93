package com.syratec.profitbandit.sellonamazon.util.instances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syratec.profitbandit.sellonamazon.models.ProfitCalculationResult;
import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;
import com.syratec.profitbandit.sellonamazon.util.AmazonCategoriesInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonCaInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonDeInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonFrInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonItInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUkInstance;
import com.syratec.profitbandit.sellonamazon.util.PbAmazonUsInstance;
import com.syratec.profitbandit.sellonamazon.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.simpleframework.xml.core.Persister;

/**
 * Profit by marketplace and path, from the fee schedules the calculation follows (its tables and
 * tiers); each expected value is worked by hand in the comment above it. Prices are undercut by
 * 0.01, so a price of 20 sells at 19.99 on both sides. The app starts as for the program: the
 * non-Pro path asks Parse for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitCalculationInstanceTest {

    @Before
    public void runTasksInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** An MWS product: sides in inches, weight in pounds; fees as "FeeType:amount,..." for the FBA and MFN estimates. */
    public static Product product(String group, String type, float l, float w, float h, float lb, String fbaFees, String mfnFees) throws Exception {
        String dims = "<Length Units=\"inches\">" + l + "</Length><Width Units=\"inches\">" + w + "</Width><Height Units=\"inches\">" + h
                + "</Height><Weight Units=\"pounds\">" + lb + "</Weight>";
        return new Persister().read(Product.class, "<Product><AttributeSets><ItemAttributes><ProductGroup>" + group + "</ProductGroup><ProductTypeName>"
                + type + "</ProductTypeName><ItemDimensions>" + dims + "</ItemDimensions><PackageDimensions>" + dims + "</PackageDimensions>"
                + "</ItemAttributes></AttributeSets>" + fees("Fba", fbaFees) + fees("Mfn", mfnFees) + "</Product>", false);
    }

    private static String fees(String side, String fees) {
        if (fees == null) return "";
        StringBuilder xml = new StringBuilder("<FeesEstimateResult" + side + "><FeesEstimate><FeeDetailList>");
        for (String fee : fees.split(",")) {
            String[] typeAndAmount = fee.split(":");
            xml.append("<FeeDetail><FeeType>").append(typeAndAmount[0]).append("</FeeType><FinalFee><CurrencyAmount>")
                    .append(typeAndAmount[1]).append("</CurrencyAmount></FinalFee></FeeDetail>");
        }
        return xml.append("</FeeDetailList></FeesEstimate></FeesEstimateResult").append(side).append(">").toString();
    }

    /** One price for both sides as the service passes it (no typed price, no offer click, FBA compare and media mail on). */
    private static ProfitCalculationResult profit(Product product, GsProductData data, int market, float price, float cost, float salesTax,
                                                  float vatPercent, float upsRate, boolean shippingCredit, boolean inbound, boolean vcf) {
        ProfitCalculationInstance instance = new ProfitCalculationInstance();
        instance.calculateProfit(RuntimeEnvironment.getApplication(), product, data, null, null, new PbAmazonCaInstance(), new PbAmazonDeInstance(),
                new PbAmazonFrInstance(), new PbAmazonItInstance(), new PbAmazonUkInstance(), new PbAmazonUsInstance(), new AmazonCategoriesInstance(),
                new PostalRatesInstance(), price, price, -1f, cost, salesTax, vatPercent, upsRate, 1f, shippingCredit, true, inbound, false, vcf,
                vatPercent > 0, true, market, Util.initNumberFormat(market), false, null);
        shadowOf(Looper.getMainLooper()).idle();
        return instance.getProfitCalculationResult();
    }

    private static void assertProfit(float fba, float fbm, ProfitCalculationResult result) {
        assertEquals(fba, result.getProfit(), 0.005f);
        assertEquals(fbm, result.getProfitMfn(), 0.005f);
    }

    @Test
    public void usBookWithLocalFeesMediaMailClosingFeeAndSalesTax() throws Exception {
        // 9x6x1 in, 1.5 lb book at 20, cost 5, sales tax 10%; shipping for media 3.99.
        // FBA: 19.99 - 4.76 (large standard, 1-2 lb) - 2.9985 (15% of 19.99) - 1.80 closing = 10.4315
        // FBM: 19.99 - 3.27 (media mail 2 lb: 2.75 + 0.52) - 3.597 (15% of 20 + 3.99 - 0.01) - 1.80 = 11.323
        // less cost 5 and tax 0.50: 4.9315 and 5.823; the cost with tax is 5.50
        ProfitCalculationResult result = profit(product("Book", "ABIS_BOOK", 9, 6, 1, 1.5f, null, null), null, 1, 20f, 5f, 10f, 0f, 0f, false, false, true);
        assertProfit(4.9315f, 5.823f, result);
        assertEquals(5.50f, result.getTotalCostOfItem(), 0.001f);
    }

    @Test
    public void usFbaFeesFromMwsShippingCreditAndInboundShipping() throws Exception {
        // 8x6x2 in, 0.5 lb kitchen item at 20, cost 5; shipping (non-media) 4.49 + 0.50 per started lb = 4.99.
        // FBA from the estimate: 19.99 - 2.50 pick and pack - 0.50 inbound (1 lb / 100 * 50) - 3.00 referral - 5 = 8.99
        // FBM: 19.99 - 4.99 credit + 4.99 back - 2.45 (first class, 8 oz) - 3.747 (15% of 24.98; over the $1 minimum) - 5 = 8.793
        assertProfit(8.99f, 8.793f, profit(product("Kitchen", "KITCHEN", 8, 6, 2, 0.5f, "ReferralFee:3.00,FBAPickAndPack:2.50", null),
                null, 1, 20f, 5f, 0f, 0f, 50f, true, true, false));
    }

    @Test
    public void nonProPaysThePerItemFeeOnBothSides() {
        // Keepa data: 229x152x25 mm (9.02x5.98x0.98 in), 227 g (0.50 lb), toys at 20, cost 5.
        // FBA: 19.99 - 3.19 (large standard up to 10 oz) - 2.9985 (15%) - 5 - 0.99 = 7.8115
        // FBM: 19.99 - 2.45 (8 oz) - 3.747 (15% of 20 + 4.99 - 0.01) - 5 - 0.99 = 7.803
        GsProductData data = new GsProductData();
        data.setCategory("Toys & Games");
        data.setPackageLength(229);
        data.setPackageWidth(152);
        data.setPackageHeight(25);
        data.setPackageWeight(227);
        assertProfit(7.8115f, 7.803f, profit(null, data, 1, 20f, 5f, 0f, 0f, 0f, false, false, false));
    }

    @Test
    public void ukOversizePickPackWeightHandlingParcelPostAndVat() throws Exception {
        // 19.7x11.8x7.9 in (50x30x20 cm), 6.6 lb (2994 g) toy at 30, cost 5, VAT 20%; shipping (non-media) 6.00.
        // FBA fee: pick and pack 2.07 (oversize) + weight handling 2.16 (standard oversize, 2994 + 240 g up to 5 kg).
        // FBA: 29.99 - 4.23 - 4.4985 (15%) - 5 - 5.998 (VAT on 29.99) = 10.2635
        // FBM: 29.99 - 13.75 (medium parcel, 2-5 kg) - 5.3985 (15% of 35.99) - 5 - 7.198 (VAT on 35.99) = -1.3565
        assertProfit(10.2635f, -1.3565f, profit(product("Toy", "TOY", 19.7f, 11.8f, 7.9f, 6.6f, null, null), null, 2, 30f, 5f, 0f, 20f, 0f, false, false, true));
    }

    @Test
    public void ukHeaviestItemsOfATierPayItsTopWeightBand() throws Exception {
        // With the packaging added, a 4.2 lb (1905 g) small oversize toy (20x10x4 in) weighs over
        // 2000 g and a 1.6 lb (726 g) standard envelope (12x9x0.9 in) over 750 g.
        PbAmazonUkInstance uk = new PbAmazonUkInstance();
        assertEquals(1.72f, uk.calculatePickAndPackWeightHandlingTierUk(RuntimeEnvironment.getApplication(),
                product("Toy", "TOY", 20, 10, 4, 4.2f, null, null), null, 30f, 2).getWeighHandlingFee(), 0f);
        assertEquals(0.84f, uk.calculatePickAndPackWeightHandlingTierUk(RuntimeEnvironment.getApplication(),
                product("Toy", "TOY", 12, 9, 0.9f, 1.6f, null, null), null, 10f, 2).getWeighHandlingFee(), 0f);
    }

    @Test
    public void canadaBookPickPackParcelRateAndClosingFee() throws Exception {
        // 9x6x1 in, 2 lb (0.907 kg) book at 20, cost 3; shipping 4.99 + 2 / 10 * 1.99 / 2.2 = 5.1709.
        // FBA: 19.99 - 0.90 (media pick and pack) - 2.9985 (15%) - 0.24 (books closing fee) - 3 = 12.8515
        // FBM: 19.99 - 11.04 (parcel, 2 half-kilograms) - 3.7741 (15% of 25.1609) - 0.24 - 3 = 1.9359
        assertProfit(12.8515f, 1.9359f, profit(product("Book", "ABIS_BOOK", 9, 6, 1, 2f, null, null), null, 5, 20f, 3f, 0f, 0f, 0f, false, false, true));
    }

    @Test
    public void germanyOversizeByLengthOrWeightAndVat() throws Exception {
        // 24x10x4 in (61 cm long, over the 45 cm limit), 5 lb home item at 30, cost 10, VAT 19%; no shipping for non-media.
        // FBA: 29.99 - 2.00 (oversize) - 4.4985 (15%) - 10 - 5.6981 (VAT) = 7.7934; FBM: 29.99 - 4.4985 - 10 - 5.6981 = 9.7934
        assertProfit(7.7934f, 9.7934f, profit(product("Home", "HOME", 24, 10, 4, 5f, null, null), null, 4, 30f, 10f, 0f, 19f, 0f, false, false, true));
        // 12x10x4 in but 30 lb (13.6 kg, over the 12 kg limit): oversize by weight alone
        assertEquals(2.00f, new PbAmazonDeInstance().calculatePickAndPackFeeDe(product("Home", "HOME", 12, 10, 4, 30f, null, null), null, 29.99f, 4), 0f);
    }

    @Test
    public void franceBookPickPackShippingAndClosingFee() throws Exception {
        // 9x6x1 in, 1 lb book at 15, cost 4; media shipping 2.99.
        // FBA: 14.99 - 0.60 (media pick and pack) - 2.2485 (15%) - 0.35 closing - 4 = 7.7915
        // FBM: 14.99 - 2.99 - 2.697 (15% of 17.98) - 0.35 - 4 = 4.953
        assertProfit(7.7915f, 4.953f, profit(product("Book", "ABIS_BOOK", 9, 6, 1, 1f, null, null), null, 3, 15f, 4f, 0f, 0f, 0f, false, false, true));
    }

    @Test
    public void italyMinimumReferralAndSpainElectronicsShipping() throws Exception {
        // Italy, 6x4x2 in, 0.5 lb electronics at 4, cost 1; shipping 2.40. Electronics pay 7% with a 0.50 minimum:
        // FBA: 3.99 - 2.50 pick and pack - 0.50 (7% of 3.99 is 0.28) - 1 = -0.01; FBM: 3.99 - 2.40 - 0.50 (7% of 6.39 is 0.45) - 1 = 0.09
        ProfitCalculationResult italy = profit(product("Electronics", "ELECTRONICS", 6, 4, 2, 0.5f, null, null), null, 6, 4f, 1f, 0f, 0f, 0f, false, false, true);
        assertProfit(-0.01f, 0.09f, italy);
        String minimum = "- " + Util.initNumberFormat(6).format(0.5f) + " (";
        assertTrue(italy.getProfitDetail(), italy.getProfitDetail().contains(minimum));
        assertTrue(italy.getProfitDetailMfn(), italy.getProfitDetailMfn().contains(minimum));
        // Spain, "Electrónica" ships at 2.99; referral 15%:
        // FBA: 19.99 - 2.50 - 2.9985 - 5 = 9.4915; FBM: 19.99 - 2.99 - 3.447 (15% of 22.98) - 5 = 8.553
        assertProfit(9.4915f, 8.553f, profit(product("Electrónica", "", 6, 4, 2, 0.5f, null, null), null, 7, 20f, 5f, 0f, 0f, 0f, false, false, true));
    }

    @Test
    public void australiaParcelPostWithUsTiersAndFlatReferral() throws Exception {
        // 9x6x1 in (229x152x25 mm), 0.5 lb (227 g) toy at 30, cost 10; shipping 4.99.
        // FBA: 29.99 - 3.19 (large standard up to 10 oz) - 4.4985 (15%) - 10 = 12.3015
        // FBM: 29.99 - 8.30 (small parcel: too thick for a large letter, up to 500 g) - 5.247 (15% of 34.98) - 10 = 6.443
        assertProfit(12.3015f, 6.443f, profit(product("Toy", "TOY", 9, 6, 1, 0.5f, null, null), null, 8, 30f, 10f, 0f, 0f, 0f, false, false, false));
    }
}
