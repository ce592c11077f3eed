/*
 * A shop category with an id, name, image name and a flag saying whether it has subcategories, all
 * mapped to JSON keys. There are no setters, so the values come only from deserialization, and the
 * class exposes read-only accessors.
 */
package com.ralvevex.app4023.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {
    
    private static final long serialVersionUID = -4373467312907926618L;
    
    @SerializedName("id")
    private int mId;
    
    @SerializedName("name")
    private String mName;
    
    @SerializedName("imageName")
    private String mImageName;
    
    @SerializedName("isAnySubCategory")
    private boolean mIsAnySubCategory;

    public int id() {
        return mId;
    }
    
    public String name() {
        return mName;
    }
    
    public String imageName() {
        return mImageName;
    }

    public boolean isAnySubCategory() {
        return mIsAnySubCategory;
    }
    
    /**
     * For example, id 3 and name Tea give "ShopCategoryModel id<3>, name<Tea>, imageName<…>,
     * isAnySubCategory<false>". Note that there is no comma before id.
     */
    @Override
    public String toString() {
        return ShopCategoryModel.class.getSimpleName()
                + " id<" + mId + ">"
                + ", name<" + mName + ">"
                + ", imageName<" + mImageName + ">"
                + ", isAnySubCategory<" + mIsAnySubCategory + ">";
    }
}
