/*
 * A profile parsed by Gson that bundles personal data with lists of feeds, appointments and
 * purchases. Only some fields have getters: address, birthday, gender, settings and phone are
 * filled by Gson but not exposed, and email shows up only as the fallback inside name().
 */
package com.ralvevex.app4023.model.account;

import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("gender")
    private int mGender;

    @SerializedName("settings")
    private AccountSettings mSettings;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;

    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Joins first and last name with one space only when both are non-empty according to
     * Utils.isEmpty; otherwise it falls back to the email, which may be null. Example: Ann and Lee
     * give Ann Lee, while Ann with an empty last name gives the email.
     */
    public String name() {
        return !Utils.isEmpty(mFirstName) && !Utils.isEmpty(mLastName) ? (mFirstName + " " + mLastName) : mEmail;
    }

    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        // Prints only the id and the two names.
        return MyProfile.class.getSimpleName() + ", id<" + mId + ">, firstName<" + mFirstName + ">, lastName<" + mLastName + ">";
    }
}
