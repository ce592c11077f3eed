/*
 * Holds one category of bookable services as Gson reads it from JSON. Services come in two
 * separate lists, simple and group, each of BookingServiceModel. The class is Serializable with a
 * fixed id, and toString shows only the id and the name.
 */
package com.ralvevex.app4023.model.booking;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingCategoryModel implements Serializable {

    /**
     * A fixed id keeps serialized instances readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 7273600446254231409L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("simpleServices")
    private List<BookingServiceModel> mSimpleServices;

    @SerializedName("groupServices")
    private List<BookingServiceModel> mGroupServices;


    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns the list read from the "simpleServices" key; the getter name differs from the key.
     * Gson leaves the field null when the key is absent.
     */
    public List<BookingServiceModel> services() {
        return mSimpleServices;
    }

    public List<BookingServiceModel> groupServices() {
        return mGroupServices;
    }

    @Override
    public String toString() {
        return BookingCategoryModel.class.getSimpleName() + ", id<" + mId + "> name<" + mName + ">";
    }
}
