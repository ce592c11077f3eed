/*
 * Serializable author of a feed post or a like, holding the id, user name and image name that Gson
 * reads from "id", "userName" and "imageName". FeedModel and LikeModel read it through their
 * null-tolerant owner accessors.
 */
package com.ralvevex.app4023.model.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {

    private static final long serialVersionUID = -8582294137399292245L;

    /**
     * Primitive int, so a missing "id" leaves the default 0.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    @Override
    public String toString() {
        return FeedOwner.class.getSimpleName() + ", mId<" + mId + "> mUserName<" + mUserName +
                ">, mImageName<" + mImageName + ">";
    }
}
