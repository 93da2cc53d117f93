package com.syratec.profitbandit.sellonamazon.util;

import static com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstanceTest.product;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PbAmazonUsInstanceTest {

    private final PbAmazonUsInstance us = new PbAmazonUsInstance();

    /**
     * Tiered categories charge the lower rate up to the threshold and the higher rate on the part
     * above it, so above the threshold the fee is the lower band's fee there plus the excess, as
     * the electronics (15 = 100 * 15%) and watch (240 = 1500 * 16%) branches build it.
     */
    @Test
    public void tieredReferralFeeAboveTheThresholdContinuesTheLowerBand() {
        Object[][] cases = {
                {"Beauty", 20f, 2.30f},                  // 10 * 8% + 10 * 15%
                {"Baby", 20f, 2.30f},
                {"Health & Personal Care", 20f, 2.30f},
                {"Grocery", 25f, 2.70f},                 // 15 * 8% + 10 * 15%
                {"Jewelry", 300f, 52.50f},               // 250 * 20% + 50 * 5%
                {"Furniture", 300f, 40f},                // 200 * 15% + 100 * 10%
                {"Major Appliances", 400f, 53f},         // 300 * 15% + 100 * 8%
                {"Shoes", 100f, 15.75f},                 // 75 * 15% + 25 * 18%
                {"Handbags", 100f, 15.75f},
                {"Sunglasses", 100f, 15.75f},
        };
        for (Object[] c : cases) {
            GsProductData data = new GsProductData();
            data.setCategory((String) c[0]);
            assertEquals((String) c[0], (float) c[2], us.calculateReferralPercentageAmountUs(null, data, (float) c[1]).getAmount(), 0.005f);
        }
    }

    /** Oversize tiers by size and weight (outbound weight: the larger of weight and L*W*H/139, plus 1 lb), and the clothing surcharge. */
    @Test
    public void fulfilmentFeeByTierAndClothingSurcharge() throws Exception {
        Object[][] cases = {
                // small oversize: 24x20x6 in -> 2880/139 = 20.72 + 1 = 21.72 lb; 8.26 + 20 started lb over 2 * 0.38
                {product("Toy", "TOY", 24, 20, 6, 10, null, null), 15.86f},
                // medium oversize (70 in long, length + girth 106): 40 + 1 lb; 9.79 + 39 * 0.39
                {product("Toy", "TOY", 70, 12, 6, 40, null, null), 25.00f},
                // large oversize (length + girth 150): 120 + 1 lb; 75.78 + 31 * 0.79
                {product("Toy", "TOY", 100, 15, 10, 120, null, null), 100.27f},
                // special oversize: longest side over 108 in, outbound weight under 90 lb
                {product("Toy", "TOY", 120, 10, 10, 50, null, null), 137.32f},
                // two equal sides, 6x6x9 in: the longest is 9 and the shortest 6, so large standard 1-2 lb
                {product("Toy", "TOY", 6, 6, 9, 2f, null, null), 4.76f},
                // large standard up to 10 oz (3.19) plus 0.40 for clothing
                {product("Apparel", "SHIRT", 12, 10, 1, 0.5f, null, null), 3.59f},
        };
        for (Object[] c : cases) {
            assertEquals((float) c[1], us.calculateFulfillmentTierUs(RuntimeEnvironment.getApplication(), (Product) c[0], null,
                    new AmazonCategoriesInstance(), 50f, 1).getFulfillmentFee(), 0.005f);
        }
    }

    /** Collectibles above their threshold pay the higher band's rate, whichever band key comes first. */
    @Test
    public void collectiblesAboveTheirThresholdPayTheHigherBandRate() {
        for (String category : new String[]{"Collectible Coins", "Entertainment Collectibles"}) {
            GsProductData data = new GsProductData();
            data.setCategory(category);
            assertEquals(category, 0.10f, us.calculateReferralPercentageAmountUs(null, data, 500f).getPercentage(), 0f);
        }
    }
}
