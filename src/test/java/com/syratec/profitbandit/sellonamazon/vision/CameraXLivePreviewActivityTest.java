/*
 * Builds an EAN-13 image, turns it a quarter turn into a grayscale frame like the camera's, and
 * decodes it through the activity with rotation 90. The decoded value is then handed to
 * onBarcodeFound, which should finish the activity with RESULT_OK and the digits in the
 * "barcode_value" extra.
 */
package com.syratec.profitbandit.sellonamazon.vision;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraXLivePreviewActivityTest {

    @Test
    public void barcodeOfAQuarterTurnedFrameIsReturnedAsResult() {
        CameraXLivePreviewActivity activity = Robolectric.buildActivity(CameraXLivePreviewActivity.class).create().get();

        // The sensor gives the frame turned a quarter, so the code's bars lie along the frame's rows.
        BitMatrix code = new EAN13Writer().encode("9781402894626", BarcodeFormat.EAN_13, 300, 120);
        // Turning the code swaps its sides, so the frame is as wide as the code is high.
        int width = code.getHeight(), height = code.getWidth();
        byte[] frame = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Frame pixel (x, y) takes the code module at column y, row width-1-x. A dark
                // module gives luminance 0 and a light one 255.
                frame[y * width + x] = (byte) (code.get(y, width - 1 - x) ? 0 : 255);
            }
        }
        // The rows have no padding, so the row stride passed is just the width.
        activity.onBarcodeFound(activity.decode(frame, width, width, height, 90));

        ShadowActivity shadowActivity = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadowActivity.getResultCode());
        assertEquals("9781402894626", shadowActivity.getResultIntent().getStringExtra("barcode_value"));
    }
}
