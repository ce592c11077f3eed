package com.ralvevex.app4023.model.kramer;

import com.google.gson.annotations.SerializedName;

/**
 * The promo popup of the app config: an image, and a button that opens the URL.
 */
public class PopupModel {

    @SerializedName("image")
    private String mImage;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("buttonTitle")
    private String mButtonTitle;

    /**
     * The server image name.
     */
    public String getImage() {
        return mImage;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }
}
