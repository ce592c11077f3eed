/*
 * Request body for a new comment on the feed post with the given id, serialized by Gson as
 * "feedId" and "text". It has no getters, so only serialization and toString read the fields.
 */
package com.ralvevex.app4023.model.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("text")
    private String mText;

    public NewCommentModel(int feedId, String text) {
        mFeedId = feedId;
        mText = text;
    }

    @Override
    public String toString() {
        return NewCommentModel.class.getSimpleName() + ", mFeedId<" + mFeedId +
                ">, mText<" + mText + ">";
    }
}
