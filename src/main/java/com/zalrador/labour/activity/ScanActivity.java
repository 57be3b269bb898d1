package com.zalrador.labour.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The QR scan screen that the home tab passes to IntentIntegrator.setCaptureActivity. It is
 * zxing-android-embedded's capture screen; the result goes back to the activity that started the
 * scan.
 */
public class ScanActivity extends CaptureActivity {
}
