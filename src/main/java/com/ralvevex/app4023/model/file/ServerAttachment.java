/*
 * Server-side description of an attachment, filled by Gson from the annotated JSON keys: file
 * name, display name, thumbnail, an int type code, a length and optional dimensions. Every field
 * has a setter, so instances can be changed after parsing. mIsPlaying is a playback flag that
 * callers set; it carries @Expose but has no serialized name.
 */
package com.ralvevex.app4023.model.file;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServerAttachment implements Serializable, Cloneable {

    private static final long serialVersionUID = -3024090875300940701L;

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("thumbnail")
    private String mThumbnail;

    @SerializedName("type")
    private int mType;

    @SerializedName("length")
    private long mLength;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    @Expose
    private boolean mIsPlaying;

    public ServerAttachment() {}

    /**
     * Leaves display name, thumbnail and size null and length 0 until their setters are called.
     */
    public ServerAttachment(String fileName, int type) {
        mFileName = fileName;
        mType = type;
    }

    /**
     * The copy gets its own MediaSize through MediaSize.clone, so resizing one leaves the other
     * unchanged. The string fields are shared, which cannot cause trouble because strings are
     * immutable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        ServerAttachment copy = new ServerAttachment();
        copy.mFileName = mFileName;
        copy.mDisplayName = mDisplayName;
        copy.mThumbnail = mThumbnail;
        copy.mType = mType;
        copy.mLength = mLength;
        copy.mMediaSize = (mMediaSize != null) ? (MediaSize) mMediaSize.clone() : null;
        return copy;
    }

    public String fileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String displayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public int type() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long length() {
        return mLength;
    }

    public void setLength(long length) {
        mLength = length;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    public void setMediaSize(MediaSize mediaSize) {
        mMediaSize = mediaSize;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    @Override
    public String toString() {
        return ServerAttachment.class.getSimpleName() + ", fileName<" + mFileName + ">, type<" + mType + ">";
    }

}
