/*
 * Builds the request body for a password change, which Gson writes as oldPassword and newPassword
 * keys.
 */
package com.ralvevex.app4023.model.network;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("oldPassword")
    private String mOldPassword;

    @SerializedName("newPassword")
    private String mNewPassword;

    /**
     * The static factory is the only place the fields are set. An instance built with the implicit
     * constructor serializes both keys as absent, because Gson skips null fields by default.
     */
    public static ChangePasswordRequest create(String oldPassword, String newPassword) {
        ChangePasswordRequest request = new ChangePasswordRequest();
        request.mOldPassword = oldPassword;
        request.mNewPassword = newPassword;
        return request;
    }
}
