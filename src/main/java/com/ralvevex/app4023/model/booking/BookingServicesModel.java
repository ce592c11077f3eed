/*
 * Top-level catalog for one provider as Gson reads it. It holds identity and display fields plus a
 * list of BookingCategoryModel, and each category in turn holds its services. toString shows only
 * the id and the name.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServicesModel implements Serializable {

    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = -3767557295648331646L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("categories")
    private List<BookingCategoryModel> mCategories;


    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public String imageName() {
        return mImageName;
    }

    public List<BookingCategoryModel> categories() {
        return mCategories;
    }

    @Override
    public String toString() {
        return BookingServicesModel.class.getSimpleName() + ", id<" + mId +
                ">, name<" + mName + ">";
    }
}
