/*
 * Read-only app details parsed from JSON by Gson: names, images, an hour offset, locations, phone
 * numbers, email, daily schedules, description, template type, website URL and terms of use.
 * Fields have only getters, so their values come from deserialization alone. The list getters
 * return the stored lists themselves.
 */
package com.ralvevex.app4023.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {

    @SerializedName("imageIconName")
    private String mImageIconName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("name")
    private String mName;

    /**
     * Whole hours; a missing key leaves 0.
     */
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("locations")
    private List<Location> mLocations;

    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("templateType")
    private int mTemplateType;

    @SerializedName("websiteUrl")
    private String mWebSiteUrl;

    /**
     * Nested object; only its text is exposed, through termsOfUseText.
     */
    @SerializedName("termsOfUse")
    private TermsOfUse mTermsOfUse;

    public String imageIconName() {
        return mImageIconName;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<Location> locations() {
        return mLocations;
    }

    public int templateType() {
        return mTemplateType;
    }

    public String webSiteUrl() {
        return mWebSiteUrl;
    }

    /**
     * Returns null when the terms object is absent, so callers need one null check instead of two;
     * otherwise returns the text, which may itself be null.
     */
    public String termsOfUseText() {
        return mTermsOfUse == null ? null : mTermsOfUse.getText();
    }
}
