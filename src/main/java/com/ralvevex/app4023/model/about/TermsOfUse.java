/*
 * Holds terms-of-use text and a file name, read by Gson and changeable through setters;
 * AppDetailsModel exposes only the text.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

public class TermsOfUse {

    @SerializedName("fileName")
    private String mFileName;

    @SerializedName("text")
    private String mText;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
