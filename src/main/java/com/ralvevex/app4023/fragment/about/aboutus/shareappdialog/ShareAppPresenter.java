/*
 * Turns the shared text into a QR bitmap through QRCodeUtil on the caller's thread, then reports a
 * non-null result to the view as success and null as an error.
 */
package com.ralvevex.app4023.fragment.about.aboutus.shareappdialog;

import android.graphics.Bitmap;

import com.ralvevex.app4023.util.QRCodeUtil;

class ShareAppPresenter extends ShareAppContract.Presenter {

    private ShareAppContract.View mView;

    ShareAppPresenter(ShareAppContract.View view) {
        mView = view;
    }

    @Override
    void generateQRCode(int brandColor, String sharedStr, int size) {
        Bitmap qrCode = QRCodeUtil.createQRCode(brandColor, sharedStr, size);
        if (qrCode != null) {
            mView.onGenerateQRCodeSuccess(qrCode);
        } else {
            mView.onGenerateQRCodeError();
        }
    }
}
