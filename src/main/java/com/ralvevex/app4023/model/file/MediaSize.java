/*
 * Mutable width and height pair, mapped by Gson, with a validity check and an aspect ratio that
 * falls back to 16:9 when either side is not positive.
 */
package com.ralvevex.app4023.model.file;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable, Cloneable {

    private static final float DEFAULT_ASPECT_RATIO = 16F / 9F;

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    public MediaSize() {}

    /**
     * Builds the copy directly instead of calling super.clone, so the declared exception is never
     * thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaSize copy = new MediaSize();
        copy.mWidth = mWidth;
        copy.mHeight = mHeight;
        return copy;
    }

    public MediaSize(MediaSize another) {
        mWidth = another.mWidth;
        mHeight = another.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean isValid() {
        return ((mWidth > 0) && (mHeight > 0));
    }

    /**
     * Example: 1920 by 1080 gives about 1.778, while a height of 0 fails isValid and returns the
     * 16:9 default instead of dividing by zero.
     */
    public float aspectRatio() {
        return isValid() ? (float) mWidth / mHeight : DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        return MediaSize.class.getSimpleName() + "width<" + mWidth + ">, height<" + mHeight + ">";
    }

}
