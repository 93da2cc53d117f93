/*
 * Tests Util's sorting of scanned or typed codes into Amazon id types and its building of numbered
 * MWS list parameters. Each code type is told apart by its length, whether it is all digits, and,
 * for ten characters ending in X, whether the ISBN-10 checksum holds.
 */
package com.syratec.profitbandit.sellonamazon.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.syratec.profitbandit.sellonamazon.util.Constants.AmazonIdType;
import java.util.Arrays;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilTest {

    @Test
    public void scannedCodesAreClassifiedByLengthDigitsAndIsbnCheckDigit() {
        assertEquals(AmazonIdType.UPC, Util.getScanOrSearchType("012345678905"));
        // This case expects the hyphens to be ignored, so that the 13 digits that remain count as
        // an EAN.
        assertEquals(AmazonIdType.EAN, Util.getScanOrSearchType("978-0-316-76948-8"));
        assertEquals(AmazonIdType.GCID, Util.getScanOrSearchType("1234567890123456"));
        assertEquals(AmazonIdType.ISBN, Util.getScanOrSearchType("9781234567"));
        assertEquals(AmazonIdType.ASIN, Util.getScanOrSearchType("B00ABC1234"));
        assertEquals(AmazonIdType.FREEFORM, Util.getScanOrSearchType("harry potter"));
        // A trailing X is an ISBN-10 check digit only when the checksum holds.
        assertEquals(AmazonIdType.ISBN, Util.getScanOrSearchType("080442957X"));
        // The weighted sum is 1×10+2×9+…+8×2+10×1 = 218, which leaves 9 when divided by 11, so
        // this is not an ISBN and falls to ASIN.
        assertEquals(AmazonIdType.ASIN, Util.getScanOrSearchType("123456788X"));
        // The check digit of these nine digits is 10, written X: their weighted sum is 210, and
        // 210 + 10 = 220 = 20 × 11.
        assertEquals("123456789X", Util.appendXToBarcodeIfNecessary("123456789"));
    }

    @Test
    public void mwsListParametersAreNumberedFromOne() {
        // Each key is the list type's prefix followed by the item's position, counted from 1.
        Map<String, String> params = Util.generateRequestDataListParamsMap(
                Arrays.asList("B0001", "B0002"), Constants.RequestDataListType.ASIN_LIST);
        assertEquals(2, params.size());
        assertEquals("B0001", params.get("ASINList.ASIN.1"));
        assertEquals("B0002", params.get("ASINList.ASIN.2"));
        // The prefix already ends in a dot, so the index is appended directly.
        assertEquals("IdList.Id.", Constants.RequestDataListType.ID_LIST.toString());
    }
}
