/*
 * Immutable value carried through ShareImageExecutor's Rx chain, bundling the server image name,
 * the text sent with the share and the logo file used for the watermark.
 */
package com.ralvevex.app4023.executor;

import java.io.File;

public class ShareImage {

    private final String mImageName;
    private final String mText;
    private final File mLogoFile;

    public ShareImage(String imageName, String text, File logoFile) {
        mImageName = imageName;
        mText = text;
        mLogoFile = logoFile;
    }

    public String getImageName() {
        return mImageName;
    }

    public String getText() {
        return mText;
    }

    public File getLogoFile() {
        return mLogoFile;
    }
    
}
