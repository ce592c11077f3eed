/*
 * Serializable, Gson-mapped description of a media file named by an image name, a video name or
 * both, plus optional dimensions. The copy constructor gives each copy its own MediaSize, and
 * arrayCopy applies it to every element. The file kind comes from which names are filled in, and
 * equality and hashing use the two names only.
 */
package com.ralvevex.app4023.model.file;

import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeekFile implements Serializable {

    private static final long serialVersionUID = 543675181758287051L;

    public static final int UNKNOWN_TYPE = -1;
    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("videoName")
    private String mVideoName;

    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    /**
     * Returns null for a null list rather than an empty one, so callers can still tell the two
     * apart; each element is copied through the copy constructor.
     */
    public static List<GeekFile> arrayCopy(List<GeekFile> another) {
        List<GeekFile> files = null;
        if (another != null) {
            files = new ArrayList<>();
            for (GeekFile file : another) {
                files.add(new GeekFile(file));
            }
        }
        return files;
    }

    public GeekFile() {}

    public GeekFile(String imageName, String videoName, MediaSize mediaSize) {
        mImageName = imageName;
        mVideoName = videoName;
        mMediaSize = mediaSize;
    }

    /**
     * The strings are shared because they are immutable; MediaSize is copied so that resizing the
     * copy leaves the source alone.
     */
    public GeekFile(GeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
        mMediaSize = (another.mMediaSize != null) ? new MediaSize(another.mMediaSize) : null;
    }

    public void setMediaSize(MediaSize mediaSize) {
        mMediaSize = mediaSize;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * An image needs an image name and no video name; otherwise any video name makes it a video.
     * Example: with both names set the result is VIDEO_TYPE, and with neither it is UNKNOWN_TYPE.
     * Emptiness is judged by Utils.isEmpty.
     */
    public int type() {
        boolean isImage = (!Utils.isEmpty(mImageName) && Utils.isEmpty(mVideoName));
        return (!isImage ? (!Utils.isEmpty(mVideoName) ? VIDEO_TYPE : UNKNOWN_TYPE) : IMAGE_TYPE);
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    /**
     * mediaSize is left out, so two files with the same names but different sizes are equal;
     * hashCode uses the same two fields to stay consistent with this.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean equals = this == anotherObject;
        if (!equals && anotherObject != null && (this.getClass() == anotherObject.getClass())) {
            GeekFile another = (GeekFile) anotherObject;
            equals = (Utils.equalsObjects(mImageName, another.mImageName) &&
                      Utils.equalsObjects(mVideoName, another.mVideoName));
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int result = (mImageName != null) ? mImageName.hashCode() : 0;
        return 31 * result + ((mVideoName != null) ? mVideoName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return GeekFile.class.getSimpleName() + "imageName<" + mImageName + ">, videoName<" + mVideoName + ">, mediaSize<" + mMediaSize + ">";
    }

}
