/*
 * Builds the request body for a password reset. It pairs the numeric app id with the account email
 * under the appId and email keys.
 */
package com.ralvevex.app4023.model.network;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {

    @SerializedName("appId")
    private int mAppId;

    @SerializedName("email")
    private String mEmail;

    /**
     * Gson orders keys by field declaration, not by assignment order, so the order of these two
     * lines has no effect on the output.
     */
    public static ForgetPasswordRequest create(int appId, String email) {
        ForgetPasswordRequest request = new ForgetPasswordRequest();
        request.mEmail = email;
        request.mAppId = appId;
        return request;
    }
}
