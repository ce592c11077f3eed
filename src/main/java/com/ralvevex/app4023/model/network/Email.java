/*
 * Wraps one address so Gson sends it as a JSON object with a single email key, rather than as a
 * bare string.
 */
package com.ralvevex.app4023.model.network;

import com.google.gson.annotations.SerializedName;

public class Email {

    @SerializedName("email")
    private String mEmail;

    public Email(String email) {
        mEmail = email;
    }
}
