/*
 * Wraps one URI string given at construction and returns it unchanged through
 * getSharedBitmapUri().
 */
package com.ralvevex.app4023.model.eventbus;

public class ShareQRCodeEvent {

    /**
     * Not final, but only the constructor assigns it.
     */
    private String mSharedBitmapUri;

    public ShareQRCodeEvent(String sharedBitmapUri) {
        mSharedBitmapUri = sharedBitmapUri;
    }

    public String getSharedBitmapUri() {
        return mSharedBitmapUri;
    }
}
