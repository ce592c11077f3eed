package com.ralvevex.app4023.model.shop;

import com.ralvevex.app4023.model.Price;
import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item that can be added to a product, such as a topping. The picked count is split into free
 * units, taken from the parent category's free allowance, and paid units. Only Priceable is
 * implemented, so PriceFormatter.format(currency, subProduct) shows the unit price.
 */
public class ShopSubProductModel implements Serializable, Priceable {

    private static final long serialVersionUID = 7402285941310657122L;

    /**
     * Null in gives null out. Each element goes through the copy constructor.
     */
    static List<ShopSubProductModel> arrayCopy(List<ShopSubProductModel> another) {
        List<ShopSubProductModel> subProducts = null;
        if (another != null) {
            subProducts = new ArrayList<>();
            for (ShopSubProductModel subProduct : another) {
                subProducts.add(new ShopSubProductModel(subProduct));
            }
        }
        return subProducts;
    }

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("numberOfFree")
    private int mNumberOfFree;

    @SerializedName("numberOfNonFree")
    private int mNumberOfNonFree;

    /**
     * The purchased* fields are set by the server only for sub-products of a past purchase.
     */
    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    @SerializedName("purchasedAmount")
    private int mPurchasedAmount;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    public ShopSubProductModel() {}

    /**
     * Copies every field; prices go through Price.arrayCopy.
     */
    ShopSubProductModel(ShopSubProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mImageName = another.mImageName;
        mPrices = Price.arrayCopy(another.mPrices);
        mNumberOfFree = another.mNumberOfFree;
        mNumberOfNonFree = another.mNumberOfNonFree;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedAmount = another.mPurchasedAmount;
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String productPicture() {
        return mImageName;
    }

    /**
     * The unit price in the currency; see ShopPriceExtractor.
     */
    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    /**
     * Takes over the prices of the same sub-product as the server gives it now.
     */
    void updatePrices(ShopSubProductModel newSubProduct) {
        mPrices = Price.arrayCopy(newSubProduct.mPrices);
    }

    public int numberOfFree() {
        return mNumberOfFree;
    }

    public int numberOfNonFree() {
        return mNumberOfNonFree;
    }

    public void incrementNumberOfFree() {
        mNumberOfFree++;
    }

    public void decrementNumberOfFree() {
        mNumberOfFree--;
    }

    public void clearNumberOfFree() {
        mNumberOfFree = 0;
    }

    public void incrementNumberOfNonFree() {
        mNumberOfNonFree++;
    }

    public void decrementNumberOfNonFree() {
        mNumberOfNonFree--;
    }

    public void clearNumberOfNonFree() {
        mNumberOfNonFree = 0;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public int purchasedAmount() {
        return mPurchasedAmount;
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    /**
     * Two sub-products are equal when their ids match, whatever their counts.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        }
        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        return mId == ((ShopSubProductModel) anotherObject).mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        return ShopSubProductModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName +
                ">, numberOfFree<" + mNumberOfFree + ">, numberOfNonFree<" + mNumberOfNonFree + ">";
    }
}
