package com.ralvevex.app4023.model.kramer.events;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of events. The next page is asked for with the id of the last event, until isLast.
 */
public class EventsModel {

    @SerializedName("data")
    private List<Datum> mData;

    @SerializedName("isLast")
    private boolean mIsLast;

    public List<Datum> getData() {
        return mData;
    }

    public boolean isLast() {
        return mIsLast;
    }
}
