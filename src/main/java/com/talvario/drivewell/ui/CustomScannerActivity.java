/*
 * Hosts a barcode scanning screen with ZXing's CaptureManager driving the layout's
 * DecoratedBarcodeView. onCreate configures the capture from the launching intent and any saved
 * state, then starts decoding; resume, pause, destroy and state saving are forwarded so the camera
 * follows the activity's lifecycle.
 */
package com.talvario.drivewell.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talvario.drivewell.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class CustomScannerActivity extends Activity {

    private DecoratedBarcodeView barcodeScannerView;

    private CaptureManager capture;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // The library's own dialog for a missing camera permission is turned off on this screen.
        capture.setShowMissingCameraPermissionDialog(false);
        capture.decode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
}
