/*
 * Gson body carrying only a feed post id under "feedId". The id is set once in the constructor and
 * read only by serialization and toString.
 */
package com.ralvevex.app4023.model.feed;

import com.google.gson.annotations.SerializedName;

public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        return ToggleFeedLikeModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">";
    }
}
