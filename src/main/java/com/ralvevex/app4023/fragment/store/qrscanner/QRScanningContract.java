/*
 * Empty view and presenter types linking the QR scanning fragment to its presenter.
 */
package com.ralvevex.app4023.fragment.store.qrscanner;

import com.ralvevex.app4023.base.fragment.BasePresenter;

public interface QRScanningContract {

    interface View {
    }

    abstract class Presenter extends BasePresenter {
    }
}
