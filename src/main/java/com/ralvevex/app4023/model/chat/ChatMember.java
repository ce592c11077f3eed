/*
 * One participant of a conversation as read from JSON by Gson, with numeric id, member type, image
 * name and first and last name, each with a plain getter and setter.
 */
package com.ralvevex.app4023.model.chat;

import com.ralvevex.app4023.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMember implements Serializable {

    /**
     * Stays 0 when the JSON has no id, because Gson leaves absent fields at their default.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("memberType")
    private MemberType mMemberType;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Built from the two name parts by NameUtils.buildFullName on each call; nothing is cached.
     */
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public MemberType memberType() {
        return mMemberType;
    }

    public void setMemberType(MemberType memberType) {
        mMemberType = memberType;
    }

}
