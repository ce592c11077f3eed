package com.ralvevex.app4023.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the contact info change. Only the fields that were set are sent: Gson leaves out the
 * null ones.
 */
public class ClientContactInfo {

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("email")
    private String mEmail;

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
