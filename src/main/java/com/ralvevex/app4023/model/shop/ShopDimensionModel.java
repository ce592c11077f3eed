/*
 * One size or variant of a product. It has an id, a name, a quantity, a discount flag with a
 * discount value, and a list of prices per currency. Prices are looked up through
 * ShopPriceExtractor, and the discount is applied as a percentage on top of that price. Copies go
 * through the copy constructor or arrayCopy, and updatePrices refreshes only the pricing fields.
 * Equality and hashing depend on the id alone.
 */
package com.ralvevex.app4023.model.shop;

import com.ralvevex.app4023.model.Price;
import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDimensionModel implements Serializable, Discountable, Priceable {
    
    private static final long serialVersionUID = -2806916361702675181L;

    /**
     * A null input returns null rather than an empty list. Each element is duplicated through the
     * copy constructor, so the new list shares no dimension objects with the input.
     */
    static List<ShopDimensionModel> arrayCopy(List<ShopDimensionModel> another) {
        List<ShopDimensionModel> dimensions = null;
        if (another != null) {
            dimensions = new ArrayList<>();
            for (ShopDimensionModel dimension : another) {
                dimensions.add(new ShopDimensionModel(dimension));
            }
        }
        return dimensions;
    }
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("quantity")
    private int mQuantity;
    
    @SerializedName("isDiscount")
    private boolean mIsDiscount;
    
    @SerializedName("discount")
    private float mDiscount;
    
    @SerializedName("prices")
    private List<Price> mPrices;
    
    public ShopDimensionModel() {}

    /**
     * The price list is copied with Price.arrayCopy rather than shared, so later updatePrices
     * calls on one copy do not replace the other copy's list.
     */
    ShopDimensionModel(ShopDimensionModel another) {
        mId = another.mId;
        mName = another.mName;
        mQuantity = another.mQuantity;
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mPrices = Price.arrayCopy(another.mPrices);
    }

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public int quantity() {
        return mQuantity;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.mIsDiscount = isDiscount;
    }

    public void setDiscount(float discount) {
        this.mDiscount = discount;
    }

    public void setPrices(List<Price> prices) {
        this.mPrices = prices;
    }
    
    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }
    
    @Override
    public float discount() {
        return mDiscount;
    }
    
    /**
     * mDiscount is used as a percentage. For a price of 200 and a discount of 15, diff is 200 /
     * 100 * 15 = 30 and the result is 170. When mIsDiscount is false, the full 200 is returned
     * whatever mDiscount holds.
     */
    @Override
    public double discountedPrice(int currencyId) {
        double resultPrice = price(currencyId);
        double diff = resultPrice / 100 * mDiscount;
        if (mIsDiscount) {
            resultPrice -= diff; 
        }
        
        return resultPrice;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }
    
    /**
     * Only the discount flag, the discount value and a copy of the prices are taken from
     * newDimension; the id, name and quantity stay as they were.
     */
    public void updatePrices(ShopDimensionModel newDimension) {
        mIsDiscount = newDimension.mIsDiscount;
        mDiscount = newDimension.mDiscount;
        mPrices = Price.arrayCopy(newDimension.mPrices);
    }

    /**
     * Objects are equal when their class and id match. The name, quantity and prices are ignored.
     * A null argument reaches anotherObject.getClass() and throws NullPointerException.
     */
    @Override
    public boolean equals(Object anotherObject) {
        boolean result = true;

        if (this == anotherObject) {
            result = true;
        } else if (getClass() != anotherObject.getClass()) {
            result = false;
        } else {
            ShopDimensionModel another = (ShopDimensionModel) anotherObject;
            
            if (mId != another.mId) {
                return false;
            }
        }
        
        return result;
    }

    /**
     * The hash is the id itself, which fits equals comparing the id alone; two dimensions with the
     * same id land in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return mId;
    }
    
    /**
     * For example, id 5 with name XL gives "ShopDimensionModel, id<5>, name<XL>".
     */
    @Override
    public String toString() {
        return ShopDimensionModel.class.getSimpleName() 
                + ", id<" + mId + ">"
                + ", name<" + mName + ">";
    }
}
