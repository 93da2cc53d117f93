/*
 * Scans barcodes with the camera. onCreate prepares one ZXing reader limited to product formats,
 * then starts the camera once camera permission is held. The camera provider is delivered through
 * a view model and binds a preview and a frame analyser. Each frame is decoded on a single
 * background thread, first as delivered and then turned upright. The first decoded text is posted
 * to the UI thread, where onBarcodeFound finishes the activity once. A refused permission finishes
 * it with RESULT_CANCELED instead.
 */
package com.syratec.profitbandit.sellonamazon.vision;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syratec.profitbandit.sellonamazon.R;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera scanner: shows the CameraX preview, reads product barcodes from the analysed frames and
 * returns the first one found as the "barcode_value" extra of a RESULT_OK activity result.
 */
public class CameraXLivePreviewActivity extends AppCompatActivity {

    /**
     * The value only has to match the check in onRequestPermissionsResult.
     */
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 104;

    public PreviewView previewView;
    public ExecutorService analysisExecutor;
    public MultiFormatReader multiFormatReader;
    /**
     * Read and set only on the UI thread, where all hits are posted. Frames still being decoded
     * before finish takes effect therefore add no second result.
     */
    public boolean isBarcodeFound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision_camerax_live_preview);
        previewView = findViewById(R.id.preview_view);
        // A single thread, so frames are decoded one after another. The one reader, with its
        // per-decode state, is never used by two frames at once.
        analysisExecutor = Executors.newSingleThreadExecutor();

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        // Has ZXing search each frame more thoroughly, at the cost of slower decoding.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which starts the camera or
            // cancels.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty result, as when the request is interrupted, counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    public void startCamera() {
        // bindUseCases runs each time the observed provider is delivered while this activity is at
        // least started.
        new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(CameraXViewModel.class)
                .getProcessCameraProvider()
                .observe(this, this::bindUseCases);
    }

    public void bindUseCases(ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();
        imageAnalysis.setAnalyzer(analysisExecutor, this::analyzeImage);

        // Clears what was bound earlier, so a repeated delivery of the provider rebinds rather
        // than adding use cases a second time.
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
    }

    public void analyzeImage(ImageProxy image) {
        try {
            // Plane 0 of the analyser's YUV frames holds the luminance, which is all ZXing reads.
            ImageProxy.PlaneProxy luminancePlane = image.getPlanes()[0];
            ByteBuffer buffer = luminancePlane.getBuffer();
            // Copied because the buffer is only valid until the frame is closed. Rows may be
            // padded, so the copy is rowStride bytes per row, not width.
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            String barcode = decode(data, luminancePlane.getRowStride(), image.getWidth(), image.getHeight(),
                    image.getImageInfo().getRotationDegrees());
            if (barcode != null) {
                runOnUiThread(() -> onBarcodeFound(barcode));
            }
        } finally {
            // Closed even when decoding throws; otherwise the analyser would deliver no further
            // frame.
            image.close();
        }
    }

    /**
     * Reads a barcode from the luminance of one frame, first as the sensor gives it and then
     * turned upright when the frame is rotated, since a 1D code is read along its bars' normal.
     */
    public String decode(byte[] data, int rowStride, int width, int height, int rotationDegrees) {
        // Passing rowStride as the data width skips each row's padding while cropping to the
        // visible width by height.
        String barcode = decode(new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false));
        // Only 90 or 270 degrees gives a remainder; at 0 or 180 the bars already lie across the
        // rows.
        if (barcode == null && rotationDegrees % 180 != 0) {
            // The turned image is packed without padding: width rows of height bytes.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixel (x, y) moves to row x, column height-1-y, a clockwise quarter turn.
                    // With width 4 and height 3, (0, 0) lands at index 2, the end of the first
                    // row.
                    rotated[x * height + (height - 1 - y)] = data[y * rowStride + x];
                }
            }
            // The width and height swap, and the data width equals the new width because there is
            // no padding.
            barcode = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        return barcode;
    }

    public String decode(PlanarYUVLuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in onCreate, whereas plain decode would replace
            // them.
            Result result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        } finally {
            // Clears the reader after each attempt, found or not, so the next frame starts fresh.
            multiFormatReader.reset();
        }
    }

    public void onBarcodeFound(String barcode) {
        // Later hits, posted before finish took effect, are dropped.
        if (isBarcodeFound) {
            return;
        }
        isBarcodeFound = true;
        Intent data = new Intent();
        // The caller reads the code under this key.
        data.putExtra("barcode_value", barcode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No new frame is accepted after this, while a frame already being decoded may finish.
        analysisExecutor.shutdown();
    }
}
