package com.syratec.profitbandit.sellonamazon.util;

import static com.syratec.profitbandit.sellonamazon.util.instances.ProfitCalculationInstanceTest.product;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.syratec.profitbandit.sellonamazon.models.amazonBase.Product;
import com.syratec.profitbandit.sellonamazon.models.greatScout.GsProductData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PbAmazonDeInstanceTest {

    private static GsProductData category(String category) {
        GsProductData data = new GsProductData();
        data.setCategory(category);
        return data;
    }

    /** Consoles pay 8% and computers 7%, as in the UK, FR, CA and US tables and the German Computer row. */
    @Test
    public void consoleAndComputerReferralRatesOfGermanyAndItaly() {
        assertEquals(0.08f, new PbAmazonDeInstance().calculatePercentageReferralFeeDe(null, category("Video game consoles")), 0f);
        PbAmazonItInstance italy = new PbAmazonItInstance();
        assertEquals(0.08f, italy.calculatePercentageReferralFeeIt(null, category("Game console")), 0f);
        assertEquals(0.07f, italy.calculatePercentageReferralFeeIt(null, category("Computer")), 0f);
    }

    /**
     * An MWS music CD ("Abis Music|Abis Music|Music") pays the music rate, not the 12% of the
     * musical instruments key that contains "Music"; an empty path pays the 15% default; and the
     * fixed fee of "Music" is its own (none), not the instruments' minimum.
     */
    @Test
    public void theEqualOrMostSpecificCategoryKeyWinsOverALongerKeyContainingIt() throws Exception {
        Product cd = product("Music", "ABIS_MUSIC", 5, 5, 0.5f, 0.2f, null, null);
        PbAmazonUkInstance uk = new PbAmazonUkInstance();
        PbAmazonDeInstance germany = new PbAmazonDeInstance();
        PbAmazonFrInstance france = new PbAmazonFrInstance();
        PbAmazonItInstance italy = new PbAmazonItInstance();
        assertEquals(0.15f, uk.calculatePercentageReferralFeeUk(cd, null), 0f);
        assertEquals(0.15f, germany.calculatePercentageReferralFeeDe(cd, null), 0f);
        assertEquals(0.15f, france.calculatePercentageReferralFeeFr(cd, null), 0f);
        assertEquals(0.15f, italy.calculatePercentageReferralFeeIt(cd, null), 0f);
        assertEquals(0.15f, germany.calculatePercentageReferralFeeDe(null, category("")), 0f);
        assertEquals(-1f, uk.calculateAmountReferralFeeUk("Music"), 0f);
        assertEquals(-1f, germany.calculateAmountReferralFeeDe("Music"), 0f);
        assertEquals(-1f, france.calculateAmountReferralFeeFr("Music"), 0f);
        assertEquals(-1f, italy.calculateAmountReferralFeeIt("Music"), 0f);
    }
}
