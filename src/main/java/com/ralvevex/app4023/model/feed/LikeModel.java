/*
 * A single like on a feed post as read by Gson. It exposes the liker through accessors that
 * tolerate a missing nested FeedOwner, plus a client check on the owner type.
 */
package com.ralvevex.app4023.model.feed;

import com.ralvevex.app4023.model.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("id")
    private int mId;
    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("ownerType")
    private int mOwnerType;
    @SerializedName("createdOn")
    private long mCreatedOn;

    /**
     * Returns -1 when no owner was parsed, whereas FeedModel.userId returns null in that case.
     */
    public int ownerId() {
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        return LikeModel.class.getSimpleName() + ", mId<" + mId + ">, mFeedOwner<" +
                mFeedOwner + ">";
    }
}
