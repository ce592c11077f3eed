/*
 * Delivery state of a message, with a numeric code for each constant.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MessageStatus {

    NOT_SENT(-1),

    /**
     * JSON codes and numeric codes differ: "0" reads as SENT, whose status() and fromValue code is
     * 1, and "1" reads as SEEN, whose code is 2.
     */
    @SerializedName("0")
    SENT(1),

    @SerializedName("1")
    SEEN(2);

    private final int mStatus;

    public static MessageStatus fromValue(int value) {
        switch (value) {
            case -1:
                return NOT_SENT;
            case 1:
                return SENT;
            case 2:
                return SEEN;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }

    MessageStatus(int status) {
        mStatus = status;
    }

    public int status() {
        return mStatus;
    }

}
