/*
 * Pairs a service id with its suggestion flag for Gson request bodies. It has no getters or
 * setters.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

public class ServiceId {

    @SerializedName("id")
    private int mId;

    @SerializedName("isSuggestion")
    private boolean mIsSuggestion;

    public ServiceId(int id, boolean isSuggestion) {
        mId = id;
        mIsSuggestion = isSuggestion;
    }
}
