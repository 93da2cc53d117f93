package com.syratec.profitbandit.sellonamazon.util.instances;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SellPriceInstanceTest {

    private static String lowestPrice(String condition, String channel, String listing, String shipping) {
        return "<LowestPrice condition=\"" + condition + "\" fulfillmentChannel=\"" + channel + "\"><ListingPrice><Amount>" + listing
                + "</Amount></ListingPrice><Shipping><Amount>" + shipping + "</Amount></Shipping></LowestPrice>";
    }

    /** The sell price is the lowest listing plus shipping of the condition and channel asked for, falling back to the other channel, then to other conditions. */
    @Test
    public void lowestLandedPriceByConditionAndChannelWithFallbacks() throws Exception {
        Product product = new Persister().read(Product.class, "<Product><Summary><LowestPrices>"
                + lowestPrice("new", "Amazon", "21.00", "0.00") + lowestPrice("new", "Merchant", "17.00", "3.99")
                + lowestPrice("used", "Merchant", "9.00", "3.99") + "</LowestPrices></Summary></Product>", false);
        SellPriceInstance sellPrice = new SellPriceInstance();
        assertEquals(21.00f, sellPrice.calculateBestFbaSellPrice(product, null, "New", false, false), 0.001f);
        assertEquals(20.99f, sellPrice.calculateBestSellPrice(product, null, "New", false, false), 0.001f);
        // no FBA offer in used: the merchant one; none at all in collectible: the FBA new one
        assertEquals(12.99f, sellPrice.calculateBestFbaSellPrice(product, null, "Used", false, false), 0.001f);
        assertEquals(21.00f, sellPrice.calculateBestSellPrice(product, null, "Collectible", true, true), 0.001f);
    }
}
