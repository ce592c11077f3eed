/*
 * A bookable service as Gson reads it: per-currency prices, duration, waiting time, nested
 * suggestion services, weekly group schedules, a people count and a type code. Two fields carry no
 * JSON name annotation and start false. mChecked holds selection state; mIsSuggestion is copied
 * into ServiceId by the request builders. price resolves a single value from the price list for a
 * given currency id.
 */
package com.ralvevex.app4023.model.booking;

import com.ralvevex.app4023.model.Price;
import com.ralvevex.app4023.model.Priceable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable, Priceable {

    private static final long serialVersionUID = -3699698412904634049L;

    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_GROUP = 1;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("waitingTime")
    private int mWaitingTime;

    @SerializedName("suggestions")
    private List<BookingServiceModel> mSuggestions;

    @SerializedName("dailySchedules")
    private List<BookingGroupServiceSchedule> mDailySchedules;

    @SerializedName("numberOfPeople")
    private int mNumberOfPeople;

    @SerializedName("type")
    private int mType;

    /**
     * Can only be turned on, through setIsSuggestionTrue; nothing resets it to false.
     */
    private boolean mIsSuggestion = false;

    private boolean mChecked = false;


    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    @Override
    public double price(int currencyId) {
        // With currencyId -1 the first price is taken; otherwise the first price whose currency
        // matches is taken. No match, or an empty list, gives 0. For example, prices (1, 10.0) and
        // (2, 12.5) give price(2) = 12.5, price(-1) = 10.0 and price(3) = 0. The price list must
        // be present, because isEmpty is called on it.
        double value = 0d;
        if (!mPrices.isEmpty()) {
            if (currencyId == -1) {
                value = mPrices.get(0).value();
            } else {
                for (Price price : mPrices) {
                    if (price.currencyId() == currencyId) {
                        value = price.value();
                        break;
                    }
                }
            }
        }
        return value;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public int waitingTime() {
        return mWaitingTime;
    }

    public boolean hasSuggestions() {
        // Guards against null, whereas suggestions() can return null when the key was absent.
        return mSuggestions != null && !mSuggestions.isEmpty();
    }

    public List<BookingServiceModel> suggestions() {
        return mSuggestions;
    }

    public List<BookingGroupServiceSchedule> dailySchedules() {
        return mDailySchedules;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int type() {
        return mType;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setIsSuggestionTrue() {
        mIsSuggestion = true;
    }

    public boolean isSuggestion() {
        return mIsSuggestion;
    }

    @Override
    public String toString() {
        return BookingServiceModel.class.getSimpleName() + ", id<" + mId + ">, checked<" + mChecked +
                ">, name<" + mName + ">, prices<" + mPrices + ">, duration<" + mDuration + ">";
    }
}
