/*
 * Holds a JSON error body parsed by Gson; message() prefers the "message" field, falls back to
 * "error", and returns null when both are empty.
 */
package com.ralvevex.app4023.component.network;

import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

public class ServerErrorModel {

    @SerializedName("error")
    private String mError;
    @SerializedName("message")
    private String mMessage;

    public String message() {
        return !Utils.isEmpty(mMessage) ? mMessage
                : (!Utils.isEmpty(mError) ? mError : null);
    }

    @Override
    public String toString() {
        return ServerErrorModel.class.getSimpleName() + ", mError<" + mError + ">, mMessage<" + mMessage + ">";
    }
}
