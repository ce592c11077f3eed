/*
 * Wraps a single phone number string read by Gson; toString prints it as PhoneNumber<value>.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    @Override
    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }
}
