/*
 * Receives the token pair that the server returns. Gson fills the two fields from the
 * underscore-style keys, and callers read them through the accessors.
 */
package com.ralvevex.app4023.model.network;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponseModel {

    @SerializedName("access_token")
    private String mAccessToken;

    @SerializedName("refresh_token")
    private String mRefreshToken;

    public String accessToken() {
        return mAccessToken;
    }

    public String refreshToken() {
        return mRefreshToken;
    }

    @Override
    public String toString() {
        // Prints only the access token. The refresh token is left out.
        return AccessTokenResponseModel.class.getSimpleName() + " token<" + mAccessToken + ">";
    }
}
