/*
 * A staff member as Gson reads it, Serializable, with value equality over id, name, profession and
 * image name. Name and image name can be replaced after loading. Doing so changes both equals and
 * hashCode, so an instance must not be edited while it is a key in a hash-based set or map.
 */
package com.ralvevex.app4023.model.booking;

import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingStaffModel implements Serializable {

    private static final long serialVersionUID = -7225289068230890912L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("profession")
    private String mProfession;

    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String name() {
        return mName;
    }

    public String profession() {
        return mProfession;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String imageName() {
        return mImageName;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual;
        if (this == o) {
            isEqual = true;
        } else if (o == null || getClass() != o.getClass()) {
            isEqual = false;
        } else {
            BookingStaffModel model = (BookingStaffModel) o;
            // Ids are compared by value and the three strings through Utils.equalsObjects.
            // Profession takes part in equality even though toString does not print it.
            isEqual = mId == model.mId && Utils.equalsObjects(mName, model.mName) &&
                    Utils.equalsObjects(mProfession, model.mProfession) &&
                    Utils.equalsObjects(mImageName, model.mImageName);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the usual multiplier of 31; a
        // null string contributes 0.
        int result = mId;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mProfession != null ? mProfession.hashCode() : 0);
        result = 31 * result + (mImageName != null ? mImageName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return BookingStaffModel.class.getSimpleName() + ", id<" + mId +
                ">, name<" + mName + ">, imageName<" + mImageName + ">";
    }
}
