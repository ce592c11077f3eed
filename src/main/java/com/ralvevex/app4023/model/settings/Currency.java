/*
 * Describes one currency with its numeric id, name, code and native symbol. It is Serializable
 * because appointment and purchase models embed it.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("code")
    private String mCode;

    @SerializedName("symbolNative")
    private String mSymbolNative;

    /**
     * Pinned so stored appointment and purchase objects that hold a currency stay readable.
     */
    private static final long serialVersionUID = 185315567561357996L;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * Reads the symbolNative key. Can be null when that key is absent.
     */
    public String symbol() {
        return mSymbolNative;
    }

    public String code() {
        return mCode;
    }

    @Override
    public String toString() {
        return Currency.class.getSimpleName() + ", id<" + mId + ">, name<" + mName + ">, symbol<" +
                mSymbolNative + ">, code<" + mCode +">";
    }
}
