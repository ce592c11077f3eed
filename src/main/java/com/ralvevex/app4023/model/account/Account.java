/*
 * An editable account record, mapped to JSON by Gson and Java-serializable, with nested address
 * and settings objects that also implement Serializable. Every field except the id has a setter.
 * isValidForPurchaseOrBooking checks four contact fields through Utils.isEmpty, and toString
 * prints most fields, nesting the text of the address and the settings.
 */
package com.ralvevex.app4023.model.account;

import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

    /**
     * Fixed, so Java serialization accepts stored forms for as long as this value stays unchanged;
     * changing it makes earlier serialized accounts unreadable.
     */
    private static final long serialVersionUID = -9205381642569744360L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("address")
    private AccountAddress mAccountAddress;

    /**
     * Held as a long; a missing key leaves 0, and nothing here checks the value.
     */
    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("settings")
    private AccountSettings mAccountSettings;

    /**
     * A plain int code; no constants in this class limit its range.
     */
    @SerializedName("gender")
    private int mGender;

    public int id() {
        return mId;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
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
     * True only when first name, last name, email and phone are all non-empty according to
     * Utils.isEmpty; address, birthday, gender and settings play no part. It reads the values
     * through the getters rather than the fields.
     */
    public boolean isValidForPurchaseOrBooking() {
        return !Utils.isEmpty(firstName()) &&
                !Utils.isEmpty(lastName()) &&
                !Utils.isEmpty(email()) &&
                !Utils.isEmpty(phoneNumber());
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public long birthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public AccountSettings settings() {
        return mAccountSettings;
    }

    /**
     * Stores the given reference, so later changes to that object also change this account's
     * settings.
     */
    public void setSettings(AccountSettings accountSettings) {
        mAccountSettings = accountSettings;
    }

    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    @Override
    public String toString() {
        // Nested objects print their own toString, or null when unset; gender is left out.
        return Account.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, firstName<" + mFirstName + ">, lastName<" + mLastName + ">, " +
                "email<" + mEmail + ">, phoneNumber<" + mPhoneNumber + ">, birthday<" + mBirthday + ">, settings<" + mAccountSettings + ">, address<" + mAccountAddress + ">";
    }
}
