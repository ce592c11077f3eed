/*
 * Holds the scanning view; it adds no behaviour beyond BasePresenter.
 */
package com.ralvevex.app4023.fragment.store.qrscanner;

public class QRScanningPresenter extends QRScanningContract.Presenter {

    private QRScanningContract.View mView;

    public QRScanningPresenter(QRScanningContract.View view) {
        mView = view;
    }
}
