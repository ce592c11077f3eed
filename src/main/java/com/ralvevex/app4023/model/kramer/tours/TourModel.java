package com.ralvevex.app4023.model.kramer.tours;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tour, shown on its own tab titled with the category. Serializable so that the tab's
 * fragment can take it in its arguments.
 */
public class TourModel implements Serializable {

    private static final long serialVersionUID = 4023100000000000001L;

    @SerializedName("id")
    private int mId;

    @SerializedName("category")
    private String mCategory;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("image")
    private String mImage;

    public int getId() {
        return mId;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The server image name.
     */
    public String getImage() {
        return mImage;
    }
}
