/*
 * Holds the root of the app configuration as Gson reads it. That covers currencies, branding,
 * settings, the navigation menu, shipment providers, daily schedules, the time offset, terms of
 * use and an optional popup. Several isXValid checks exist so callers can test a section before
 * reading it, because those getters return whatever Gson left, null included.
 */
package com.ralvevex.app4023.model.settings;

import com.ralvevex.app4023.model.about.DailySchedule;
import com.ralvevex.app4023.model.about.TermsOfUse;
import com.ralvevex.app4023.model.kramer.PopupModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    @SerializedName("currencies")
    private List<Currency> mCurrencies;

    @SerializedName("appBrand")
    private AppBrand mBrand;

    @SerializedName("settings")
    private AppSettings mSettings;

    @SerializedName("navigationMenuItems")
    private List<NavigationItem> mNavigationItems;

    @SerializedName("shipmentProviders")
    private List<DeliveryProvider> mDeliveryProviders;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    /**
     * Whole hours only. A missing key gives 0.
     */
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("termsOfUse")
    private TermsOfUse mTermsOfUse;

    @SerializedName("termsOfUseFileName")
    private String mTermsOfUseFileName;

    @SerializedName("appPopup")
    private PopupModel mPopupModel;

    public PopupModel getPopupModel() {
        return mPopupModel;
    }

    public void setPopupModel(PopupModel model) {
        mPopupModel = model;
    }

    public TermsOfUse getTermsOfUse() {
        return mTermsOfUse;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    /**
     * Can return null. Check isDailySchedulesValid first.
     */
    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public boolean isDailySchedulesValid() {
        return isListValid(mDailySchedules);
    }

    /**
     * Falls back to a fresh empty list on each call when the key is absent. Additions to that list
     * are not kept in this config.
     */
    public List<Currency> currencies() {
        return mCurrencies != null ? mCurrencies : new ArrayList<Currency>();
    }

    public String getTermsOfUseFileName() {
        return mTermsOfUseFileName;
    }

    public void setTermsOfUseFileName(String termsOfUseFileName) {
        mTermsOfUseFileName = termsOfUseFileName;
    }

    public AppBrand brand() {
        return mBrand;
    }

    /**
     * Tests only for presence. The fields inside the brand may still be null.
     */
    public boolean isBrandValid() {
        return mBrand != null;
    }

    public AppSettings settings() {
        return mSettings;
    }

    public void setSettings(AppSettings appSettings) {
        mSettings = appSettings;
    }

    public boolean isSettingsValid() {
        return mSettings != null;
    }

    /**
     * Can return null. Check isNavigationItemsValid first.
     */
    public List<NavigationItem> navigationItems() {
        return mNavigationItems;
    }

    public boolean isNavigationItemsValid() {
        return isListValid(mNavigationItems);
    }

    /**
     * Can return null. Check isDeliveryProvidersValid first.
     */
    public List<DeliveryProvider> deliveryProviders() {
        return mDeliveryProviders;
    }

    public boolean isDeliveryProvidersValid() {
        return isListValid(mDeliveryProviders);
    }

    /**
     * False for both null and empty, so a config with "[]" counts as invalid just like one with
     * the key missing.
     */
    private boolean isListValid(List<?> list) {
        return (list != null) && !list.isEmpty();
    }

    @Override
    public String toString() {
        // Prints only currencies, brand and settings.
        return AppConfig.class.getSimpleName() + ", currencies<" + mCurrencies + ">, brand<" + mBrand +
                ">, settings<" + mSettings + ">";
    }
}
