/*
 * Pairs a QR-code view with its presenter, which builds a code from a brand color, text and size
 * and reports back either a bitmap or an error.
 */
package com.ralvevex.app4023.fragment.about.aboutus.shareappdialog;

import android.graphics.Bitmap;

import com.ralvevex.app4023.base.fragment.BasePresenter;

interface ShareAppContract {

    interface View {

        void onGenerateQRCodeSuccess(Bitmap qrCode);

        void onGenerateQRCodeError();
    }

    abstract class Presenter extends BasePresenter {

        abstract void generateQRCode(int brandColor, String sharedStr, int size);
    }
}
