/*
 * Holds a monetary value and a currency id, mapped to JSON by Gson and Java-serializable. equals
 * and hashCode both cover the value and the currency, so prices compare by content and can serve
 * as map keys or set members. arrayCopy builds a list of new objects through the copy constructor.
 */
package com.ralvevex.app4023.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Price implements Serializable {

    private static final long serialVersionUID = -1486100121952384711L;

    /**
     * Returns null for null input and an empty list for an empty one; otherwise each element is
     * copied, so editing a price in the result leaves the source untouched. A null element throws
     * NullPointerException inside the copy constructor.
     */
    public static List<Price> arrayCopy(List<Price> another) {
        List<Price> prices = null;
        if (another != null) {
            prices = new ArrayList<>();
            for (Price price : another) {
                prices.add(new Price(price));
            }
        }
        return prices;
    }

    @SerializedName("value")
    private double mValue;

    @SerializedName("currencyId")
    private int mCurrencyId;

    public Price() {
    }

    public Price(Price another) {
        mValue = another.mValue;
        mCurrencyId = another.mCurrencyId;
    }

    public void setValue(double value) {
        mValue = value;
    }

    public double value() {
        return mValue;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public boolean equals(Object anotherObject) {
        boolean equal = true;
        // The same reference is equal at once; otherwise the classes must match exactly, so a
        // subclass never equals a Price.
        if (this != anotherObject) {
            if (anotherObject == null || getClass() != anotherObject.getClass()) {
                equal = false;
            } else {
                Price another = (Price) anotherObject;
                if (mValue != another.mValue || mCurrencyId != another.mCurrencyId) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // 0.0 and -0.0 are equal above, so both give the same hash.
        long bits = Double.doubleToLongBits(mValue == 0.0 ? 0.0 : mValue);
        // Folds the 64 bits into an int by XORing the high and low halves, the same way
        // Double.hashCode does; the currency id is then added to 31 times that.
        int result = (int) (bits ^ (bits >>> 32));
        return 31 * result + mCurrencyId;
    }

    @Override
    public String toString() {
        // Example output: Price, value<9.5>, currencyId<2>.
        return Price.class.getSimpleName() + ", value<" + mValue + ">, currencyId<" + mCurrencyId + ">";
    }
}
