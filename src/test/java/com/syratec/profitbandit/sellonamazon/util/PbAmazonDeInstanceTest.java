package com.syratec.profitbandit.sellonamazon.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
}
