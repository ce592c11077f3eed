package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of sub-products of one product. The server gives how many of its sub-products a
 * product gets free; numberOfFree is how many of those are still left to pick.
 */
public class ShopSubProductsCategory implements Serializable {

    private static final long serialVersionUID = -3104917208839552216L;

    /**
     * Null in gives null out. Each element goes through the copy constructor.
     */
    static List<ShopSubProductsCategory> arrayCopy(List<ShopSubProductsCategory> another) {
        List<ShopSubProductsCategory> categories = null;
        if (another != null) {
            categories = new ArrayList<>();
            for (ShopSubProductsCategory category : another) {
                categories.add(new ShopSubProductsCategory(category));
            }
        }
        return categories;
    }

    @SerializedName("name")
    private String mName;

    @SerializedName("numberOfFree")
    private int mFreeLimit;

    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    /**
     * Left to pick free; 0 until refreshNumberOfFree first runs.
     */
    private int mNumberOfFree;

    public ShopSubProductsCategory() {}

    ShopSubProductsCategory(ShopSubProductsCategory another) {
        mName = another.mName;
        mFreeLimit = another.mFreeLimit;
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mNumberOfFree = another.mNumberOfFree;
    }

    public String name() {
        return mName;
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public int numberOfFree() {
        return mNumberOfFree;
    }

    public void incrementNumberOfFree() {
        mNumberOfFree++;
    }

    public void decrementNumberOfFree() {
        mNumberOfFree--;
    }

    /**
     * Gives back the free units of a removed sub-product.
     */
    public void increaseNumberOfFree(int count) {
        mNumberOfFree += count;
    }

    /**
     * The free allowance less the free units its sub-products already hold, never below 0. For
     * example, an allowance of 3 with one sub-product holding 2 free leaves 1.
     */
    void refreshNumberOfFree() {
        int taken = 0;
        if (mSubProducts != null) {
            for (ShopSubProductModel subProduct : mSubProducts) {
                taken += subProduct.numberOfFree();
            }
        }
        mNumberOfFree = Math.max(0, mFreeLimit - taken);
    }

    @Override
    public String toString() {
        return ShopSubProductsCategory.class.getSimpleName() + ", name<" + mName + ">, numberOfFree<" +
                mNumberOfFree + "> of <" + mFreeLimit + ">";
    }
}
