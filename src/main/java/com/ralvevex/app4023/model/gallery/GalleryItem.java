/*
 * One image in a gallery album, parsed by Gson together with its like state. Id and image name
 * have no setters here, while the like flag and like count do, so callers can change those
 * locally. The two setters are independent, so changing the flag does not adjust the count.
 */
package com.ralvevex.app4023.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("isLiked")
    private boolean mIsLiked;

    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        return GalleryItem.class.getSimpleName() + ", mId<" + mId + ">, mImageName<" + mImageName + ">, mIsLiked<" + mIsLiked + ">, mLikesCount<" + mLikesCount + ">";
    }

}
