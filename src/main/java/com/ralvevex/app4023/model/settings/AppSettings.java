/*
 * Holds the feature switches and limits from the config's settings section. It uses primitive
 * flags for keys that read false when absent. It uses boxed Boolean flags, paired with getters
 * that read absent as enabled. It also holds booking time limits and the sharing setup. Setters
 * let the app override values locally.
 */
package com.ralvevex.app4023.model.settings;

import com.google.gson.annotations.SerializedName;

public class AppSettings {
    @SerializedName("isPricesHidden")
    private boolean mIsPricesHidden;

    @SerializedName("isShopAvailable")
    private boolean mIsShopAvailable;

    /**
     * Boxed so that a missing key stays null and can be told apart from an explicit false.
     */
    @SerializedName("isShopAvailableAllTime")
    private Boolean mIsShopAvailableAllTime;

    @SerializedName("isDeliveryPaymentAvailable")
    private Boolean mIsDeliveryPaymentAvailable;

    @SerializedName("isPickFromStoreAvailable")
    private Boolean mIsPickFromStoreAvailable;

    @SerializedName("isCreditCardPaymentAvailable")
    private Boolean mIsCreditCardPaymentAvailable;

    @SerializedName("isCashPaymentAvailable")
    private Boolean mIsCashPaymentAvailable;

    /**
     * The primitive flags below read false when their key is absent.
     */
    @SerializedName("hasBookingFeedback")
    private boolean mHasBookingFeedback;

    @SerializedName("hasPurchaseFeedback")
    private boolean mHasPurchaseFeedback;

    /**
     * Accessed as is through setIsBookingAvailable and isBookingAvailable.
     */
    @SerializedName("isBookingAvailable")
    private boolean mIsBookingAvalilable;

    /**
     * Returned unchanged. No unit conversion happens in this class.
     */
    @SerializedName("upfrontBookingPeriod")
    private long mUpfrontBookingPeriodMs;

    @SerializedName("bookingCancellationTime")
    private long mBookingCancellationTimeMs;

    @SerializedName("canUserPostFeed")
    private boolean mCanUserPostFeed;

    @SerializedName("share")
    private ShareConfig mShare;

    @SerializedName("shareUrl")
    String mSharedUrl;

    public String getSharedUrl() {
        return mSharedUrl;
    }

    public void setSharedUrl(String sharedUrl) {
        mSharedUrl = sharedUrl;
    }

    public boolean hasBookingFeedback() {
        return mHasBookingFeedback;
    }

    public boolean hasPurchaseFeedback() {
        return mHasPurchaseFeedback;
    }

    public ShareConfig getShareConfig() {
        return mShare;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        mShare = shareConfig;
    }

    public void setIsPricesHidden(boolean isPricesHidden) {
        mIsPricesHidden = isPricesHidden;
    }

    public boolean isPricesHidden() {
        return mIsPricesHidden;
    }

    public void setIsShopAvailable(boolean isShopAvailable) {
        mIsShopAvailable = isShopAvailable;
    }

    public boolean isShopAvailable() {
        return mIsShopAvailable;
    }

    public void setIsBookingAvailable(boolean isBookingAvailable) {
        mIsBookingAvalilable = isBookingAvailable;
    }

    public boolean isBookingAvailable() {
        return mIsBookingAvalilable;
    }

    public void setCanUserPostFeed(boolean canUserPostFeed) {
        mCanUserPostFeed = canUserPostFeed;
    }

    public boolean canUserPostFeed() {
        return mCanUserPostFeed;
    }

    /**
     * Defaults to true. Null (key absent) and true give true, and only an explicit false disables
     * it. The same rule applies to the four getters that follow.
     */
    public boolean isDeliveryPaymentAvailable() {
        return mIsDeliveryPaymentAvailable == null || mIsDeliveryPaymentAvailable;
    }

    public boolean isPickFromStoreAvailable() {
        return mIsPickFromStoreAvailable == null || mIsPickFromStoreAvailable;
    }

    public boolean isCreditCardPaymentAvailable() {
        return mIsCreditCardPaymentAvailable == null || mIsCreditCardPaymentAvailable;
    }

    public boolean isCashPaymentAvailable() {
        return mIsCashPaymentAvailable == null || mIsCashPaymentAvailable;
    }

    public boolean isShopAvailableAllTime() {
        return mIsShopAvailableAllTime == null || mIsShopAvailableAllTime;
    }

    public long upfrontBookingPeriodMs() {
        return mUpfrontBookingPeriodMs;
    }

    public long bookingCancellationTimeMs() {
        return mBookingCancellationTimeMs;
    }

    @Override
    public String toString() {
        // Prints only the four primitive flags. The boxed payment and shop flags, the times and
        // the share settings are left out.
        return AppSettings.class.getSimpleName() + ", isPricesHidden<" + mIsPricesHidden +
                ">, isShopAvailable<" + mIsShopAvailable +
                ">, isBookingAvailable<" + mIsBookingAvalilable +
                ">, canUserPostFeed<" + mCanUserPostFeed + ">";
    }
}
