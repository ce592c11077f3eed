/*
 * Gson body that reports a feed post by its id with an integer reason code. It has no getters or
 * toString.
 */
package com.ralvevex.app4023.model.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
