/*
 * Kind of chat participant: Gson maps it to the strings "0" to "2", and fromValue maps the same
 * numbers from an int.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

public enum MemberType {
    @SerializedName("0")
    ADMIN(0),

    @SerializedName("1")
    CLIENT(1),

    @SerializedName("2")
    SUPER_ADMIN(2);

    private final int mValue;

    /**
     * Maps 0, 1 and 2 to their constants and throws IllegalArgumentException for any other int,
     * such as 3.
     */
    public static MemberType fromValue(int value) {
        switch (value) {
            case 0:
                return ADMIN;
            case 1:
                return CLIENT;
            case 2:
                return SUPER_ADMIN;
            default:
                throw new IllegalArgumentException("No enum value for " + value);
        }
    }

    MemberType(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }

}
