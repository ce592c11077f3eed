/*
 * Read-only album summary parsed by Gson: id, image name, display name and file count. The count
 * is read from the amountOfFiles key, so field name and JSON key differ. toString prints every
 * field except the name.
 */
package com.ralvevex.app4023.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("amountOfFiles")
    private int mItemsCount;

    @SerializedName("name")
    private String mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return GalleryAlbum.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, itemsCount<" + mItemsCount + ">";
    }

}
