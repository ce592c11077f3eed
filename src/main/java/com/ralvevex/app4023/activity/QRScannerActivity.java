/*
 * Scans one QR code with the camera and returns its text to the fragment that launched it.
 * startForResult starts the activity with a fixed request code. The camera runs only between
 * onResume and onPause. The first decoded code is put in the result intent as an extra, and the
 * activity finishes. parseResult is the caller's side: it gives back the text only for this
 * request code with RESULT_OK, and null otherwise.
 */
package com.ralvevex.app4023.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.ralvevex.app4023.util.Logger;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class QRScannerActivity extends Activity implements ZBarScannerView.ResultHandler {

    private static final int REQUEST_CODE = 1000;

    private static final String TAG = QRScannerActivity.class.getSimpleName();
    private static final String QR_CODE_EXTRA = "QR_CODE_EXTRA";

    /**
     * Limits decoding to QR codes, so other barcode types are not reported.
     */
    private static final List<BarcodeFormat> FORMATS = new ArrayList<BarcodeFormat>() {{
        add(BarcodeFormat.QRCODE);
    }};

    private ZBarScannerView mScannerView;

    public static void startForResult(Fragment fragment) {
        Intent startIntent = new Intent(fragment.getActivity(), QRScannerActivity.class);
        fragment.startActivityForResult(startIntent, REQUEST_CODE);
    }

    /**
     * Returns null for a cancelled scan, another request code or missing data, so a caller can
     * pass every onActivityResult through it.
     */
    public static String parseResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (null != data) {
                return data.getStringExtra(QR_CODE_EXTRA);
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Logger.v(TAG, "onCreate");
        mScannerView = new ZBarScannerView(this);
        mScannerView.setSquareViewFinder(true);
        mScannerView.setFormats(FORMATS);
        mScannerView.setLaserColor(Color.parseColor("#ff00a1"));
        setContentView(mScannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The handler is set before the camera starts, so the first decode has a receiver.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        String qrCode = rawResult.getContents();
        Log.v(TAG, "QR code <" + qrCode + ">");
        Log.v(TAG, rawResult.getBarcodeFormat().getName());
        Intent resultData = new Intent();
        resultData.putExtra(QR_CODE_EXTRA, qrCode);
        setResult(Activity.RESULT_OK, resultData);
        // Finishing on the first result gives one scan per launch.
        finish();
    }
}
