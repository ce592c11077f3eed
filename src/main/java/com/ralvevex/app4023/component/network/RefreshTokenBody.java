/*
 * Holds the refresh token string sent as refreshToken's body, under JSON key token.
 */
package com.ralvevex.app4023.component.network;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenBody {
    @SerializedName("token")
    String mToken;

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }
}
