/*
 * Country, city, street address and zip code as strings, mapped by Gson and Java-serializable so
 * the address can travel inside a serialized Account. Each field has a getter and a setter with no
 * checks, so any of them may be null or empty.
 */
package com.ralvevex.app4023.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("city")
    private String mCity;

    @SerializedName("address")
    private String mAddress;

    /**
     * The JSON key is zip, not zipCode.
     */
    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    @Override
    public String toString() {
        // Unset fields print as null.
        return AccountAddress.class.getSimpleName() + ", country<" + mCountry + ">, city<" + mCity + ">, address<" + mAddress + ">, zipCode<" + mZipCode + ">";
    }
}
