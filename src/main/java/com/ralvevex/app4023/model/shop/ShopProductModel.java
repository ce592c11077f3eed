package com.ralvevex.app4023.model.shop;

import com.ralvevex.app4023.model.Price;
import com.ralvevex.app4023.model.Priceable;
import com.ralvevex.app4023.model.file.GeekFile;
import com.ralvevex.app4023.model.tool.ShopPriceExtractor;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop product as the server sends it, plus what the user picked for the cart: a dimension,
 * sub-products with their free and paid counts, and how many are in the cart. Products of a past
 * purchase carry the picked fields and the purchased* fields from the server.
 */
public class ShopProductModel implements Serializable, Priceable, Discountable {

    private static final long serialVersionUID = 3658807251643340913L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("barcode")
    private String mBarcode;

    @SerializedName("files")
    private List<GeekFile> mFiles;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("isDiscount")
    private boolean mIsDiscount;

    @SerializedName("discount")
    private float mDiscount;

    /**
     * Stock of the product itself; each dimension has its own.
     */
    @SerializedName("quantity")
    private int mQuantity;

    @SerializedName("isWished")
    private boolean mIsWished;

    @SerializedName("dimensions")
    private List<ShopDimensionModel> mDimensions;

    /**
     * Sub-products offered without a category.
     */
    @SerializedName("subProducts")
    private List<ShopSubProductModel> mSubProducts;

    @SerializedName("subProductCategories")
    private List<ShopSubProductsCategory> mSubProductCategories;

    @SerializedName("pickedDimension")
    private ShopDimensionModel mPickedDimension;

    @SerializedName("pickedSubProducts")
    private List<ShopSubProductModel> mPickedSubProducts;

    @SerializedName("quantityInCart")
    private int mQuantityInCart;

    @SerializedName("isPurchase")
    private boolean mIsPurchase;

    @SerializedName("purchasedPrice")
    private double mPurchasedPrice;

    @SerializedName("purchasedTotalPrice")
    private double mPurchasedTotalPrice;

    @SerializedName("purchasedCurrencySymbol")
    private String mPurchasedCurrencySymbol;

    @SerializedName("purchasedDimensionName")
    private String mPurchasedDimensionName;

    public ShopProductModel() {}

    /**
     * A deep copy, so the cart entry and the product on screen change apart. The picked
     * sub-products of the copy are the copy's own listed sub-products with the same ids.
     */
    public ShopProductModel(ShopProductModel another) {
        mId = another.mId;
        mName = another.mName;
        mDescription = another.mDescription;
        mBarcode = another.mBarcode;
        mFiles = GeekFile.arrayCopy(another.mFiles);
        mPrices = Price.arrayCopy(another.mPrices);
        mIsDiscount = another.mIsDiscount;
        mDiscount = another.mDiscount;
        mQuantity = another.mQuantity;
        mIsWished = another.mIsWished;
        mDimensions = ShopDimensionModel.arrayCopy(another.mDimensions);
        mSubProducts = ShopSubProductModel.arrayCopy(another.mSubProducts);
        mSubProductCategories = ShopSubProductsCategory.arrayCopy(another.mSubProductCategories);
        mPickedDimension = another.mPickedDimension != null ? new ShopDimensionModel(another.mPickedDimension) : null;
        setPickedSubProducts(ShopSubProductModel.arrayCopy(another.mPickedSubProducts));
        mQuantityInCart = another.mQuantityInCart;
        mIsPurchase = another.mIsPurchase;
        mPurchasedPrice = another.mPurchasedPrice;
        mPurchasedTotalPrice = another.mPurchasedTotalPrice;
        mPurchasedCurrencySymbol = another.mPurchasedCurrencySymbol;
        mPurchasedDimensionName = another.mPurchasedDimensionName;
    }

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String name() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String description() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getBarcode() {
        return mBarcode;
    }

    public void setBarcode(String barcode) {
        mBarcode = barcode;
    }

    public List<GeekFile> files() {
        return mFiles;
    }

    public void setFiles(List<GeekFile> files) {
        mFiles = files;
    }

    /**
     * Null when there are no files.
     */
    public GeekFile firstFile() {
        return mFiles == null || mFiles.isEmpty() ? null : mFiles.get(0);
    }

    /**
     * The image of the first file (a video's thumbnail), or null.
     */
    public String productPicture() {
        GeekFile firstFile = firstFile();
        return firstFile != null ? firstFile.imageName() : null;
    }

    public List<Price> getPrices() {
        return mPrices;
    }

    public void setPrices(List<Price> prices) {
        mPrices = prices;
    }

    @Override
    public double price(int currencyId) {
        return ShopPriceExtractor.extract(mPrices, currencyId);
    }

    @Override
    public boolean isDiscount() {
        return mIsDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        mIsDiscount = isDiscount;
    }

    @Override
    public float discount() {
        return mDiscount;
    }

    public void setDiscount(float discount) {
        mDiscount = discount;
    }

    /**
     * The discount percent comes off only while isDiscount is true, as in ShopDimensionModel.
     */
    @Override
    public double discountedPrice(int currencyId) {
        double resultPrice = price(currencyId);
        if (mIsDiscount) {
            resultPrice -= resultPrice / 100 * mDiscount;
        }
        return resultPrice;
    }

    public int quantity() {
        return mQuantity;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    /**
     * Out of stock when neither the product nor any of its dimensions has stock left.
     */
    public boolean isOutOfStock() {
        if (mDimensions != null) {
            for (ShopDimensionModel dimension : mDimensions) {
                if (dimension.quantity() > 0) {
                    return false;
                }
            }
        }
        return mQuantity <= 0;
    }

    public boolean isWished() {
        return mIsWished;
    }

    public void setIsWished(boolean isWished) {
        mIsWished = isWished;
    }

    public List<ShopDimensionModel> dimensions() {
        return mDimensions;
    }

    public void setDimensions(List<ShopDimensionModel> dimensions) {
        mDimensions = dimensions;
    }

    public boolean hasDimensions() {
        return mDimensions != null && !mDimensions.isEmpty();
    }

    /**
     * The dimension with the lowest discounted price in the currency, or null without dimensions.
     */
    public ShopDimensionModel lowestPriceDimension(int currencyId) {
        ShopDimensionModel lowest = null;
        if (mDimensions != null) {
            for (ShopDimensionModel dimension : mDimensions) {
                if (lowest == null || dimension.discountedPrice(currencyId) < lowest.discountedPrice(currencyId)) {
                    lowest = dimension;
                }
            }
        }
        return lowest;
    }

    /**
     * The undiscounted price of the cheapest dimension, or the product's own price without
     * dimensions.
     */
    public double lowestPrice(int currencyId) {
        return hasDimensions() ? lowestPriceDimension(currencyId).price(currencyId) : price(currencyId);
    }

    /**
     * Products with dimensions or sub-products are set up on the details screen before they go to
     * the cart.
     */
    public boolean hasExtraShopItems() {
        return hasDimensions() || (mSubProducts != null && !mSubProducts.isEmpty())
                || (mSubProductCategories != null && !mSubProductCategories.isEmpty());
    }

    public List<ShopSubProductModel> subProducts() {
        return mSubProducts;
    }

    public void setSubProducts(List<ShopSubProductModel> subProducts) {
        mSubProducts = subProducts;
    }

    public List<ShopSubProductsCategory> subProductCategories() {
        return mSubProductCategories;
    }

    public void setSubProductCategories(List<ShopSubProductsCategory> subProductCategories) {
        mSubProductCategories = subProductCategories;
    }

    public ShopDimensionModel pickedDimension() {
        return mPickedDimension;
    }

    public void setPickedDimension(ShopDimensionModel pickedDimension) {
        mPickedDimension = pickedDimension;
    }

    public List<ShopSubProductModel> pickedSubProducts() {
        return mPickedSubProducts;
    }

    /**
     * Each picked sub-product that this product lists, directly or in a category, is replaced by
     * the listed one, so counting on either changes both.
     */
    public void setPickedSubProducts(List<ShopSubProductModel> pickedSubProducts) {
        if (pickedSubProducts == null) {
            mPickedSubProducts = null;
            return;
        }
        mPickedSubProducts = new ArrayList<>();
        for (ShopSubProductModel picked : pickedSubProducts) {
            ShopSubProductModel listed = findSubProduct(picked);
            mPickedSubProducts.add(listed != null ? listed : picked);
        }
    }

    /**
     * Picks every listed sub-product, with or without a category, that has a free or paid unit.
     */
    public void fillPickedSubProducts() {
        mPickedSubProducts = new ArrayList<>();
        addCounted(mSubProducts);
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                addCounted(category.subProducts());
            }
        }
    }

    private void addCounted(List<ShopSubProductModel> subProducts) {
        if (subProducts != null) {
            for (ShopSubProductModel subProduct : subProducts) {
                if (subProduct.numberOfFree() + subProduct.numberOfNonFree() > 0) {
                    mPickedSubProducts.add(subProduct);
                }
            }
        }
    }

    public void removePickedSubProduct(ShopSubProductModel subProduct) {
        if (mPickedSubProducts != null) {
            mPickedSubProducts.remove(subProduct);
        }
    }

    /**
     * Sets each category's count of free units left from its allowance and the free units its
     * sub-products hold.
     */
    public void refreshSubCategoriesNumberOfFree() {
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                category.refreshNumberOfFree();
            }
        }
    }

    /**
     * The category that lists a sub-product with the same id, or null.
     */
    public ShopSubProductsCategory findSubProductCategory(ShopSubProductModel subProduct) {
        if (mSubProductCategories != null) {
            for (ShopSubProductsCategory category : mSubProductCategories) {
                if (category.subProducts() != null && category.subProducts().contains(subProduct)) {
                    return category;
                }
            }
        }
        return null;
    }

    private ShopSubProductModel findSubProduct(ShopSubProductModel subProduct) {
        if (mSubProducts != null && mSubProducts.contains(subProduct)) {
            return mSubProducts.get(mSubProducts.indexOf(subProduct));
        }
        ShopSubProductsCategory category = findSubProductCategory(subProduct);
        return category != null ? category.subProducts().get(category.subProducts().indexOf(subProduct)) : null;
    }

    public int quantityInCart() {
        return mQuantityInCart;
    }

    public void setQuantityInCart(int quantityInCart) {
        mQuantityInCart = quantityInCart;
    }

    /**
     * The cart line: the discounted price of the picked dimension, or of the product without one,
     * times quantityInCart, plus each picked sub-product's price times its paid units. Free units
     * cost nothing, and sub-products count once per line. For example, 2 x 10.00 with one topping
     * of 1.50 picked twice, once free, gives 21.50.
     */
    public double totalPrice(int currencyId) {
        double unitPrice = mPickedDimension != null ? mPickedDimension.discountedPrice(currencyId)
                : discountedPrice(currencyId);
        double total = unitPrice * mQuantityInCart;
        if (mPickedSubProducts != null) {
            for (ShopSubProductModel subProduct : mPickedSubProducts) {
                total += subProduct.price(currencyId) * subProduct.numberOfNonFree();
            }
        }
        return total;
    }

    /**
     * Takes the discount and prices of newProduct for the product, the picked dimension and the
     * picked sub-products; everything else is kept.
     */
    public void updatePrices(ShopProductModel newProduct) {
        mIsDiscount = newProduct.mIsDiscount;
        mDiscount = newProduct.mDiscount;
        mPrices = Price.arrayCopy(newProduct.mPrices);
        if (mPickedDimension != null && newProduct.mPickedDimension != null) {
            mPickedDimension.updatePrices(newProduct.mPickedDimension);
        }
        if (mPickedSubProducts != null) {
            for (ShopSubProductModel picked : mPickedSubProducts) {
                ShopSubProductModel newSubProduct = newProduct.findSubProduct(picked);
                if (newSubProduct != null) {
                    picked.updatePrices(newSubProduct);
                }
            }
        }
    }

    public boolean isPurchase() {
        return mIsPurchase;
    }

    public double purchasedPrice() {
        return mPurchasedPrice;
    }

    public double purchasedTotalPrice() {
        return mPurchasedTotalPrice;
    }

    public String purchasedCurrencySymbol() {
        return mPurchasedCurrencySymbol;
    }

    public String purchasedDimensionName() {
        return mPurchasedDimensionName;
    }

    /**
     * Equal when the id, the picked dimension and the picked sub-products with their free and
     * paid counts all match, so one product picked two ways makes two cart entries.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        }
        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }
        ShopProductModel another = (ShopProductModel) anotherObject;
        boolean sameDimension = mPickedDimension == null || another.mPickedDimension == null
                ? mPickedDimension == another.mPickedDimension
                : mPickedDimension.equals(another.mPickedDimension);
        return mId == another.mId && sameDimension && samePicks(mPickedSubProducts, another.mPickedSubProducts);
    }

    @Override
    public int hashCode() {
        return mId;
    }

    private static boolean samePicks(List<ShopSubProductModel> picks, List<ShopSubProductModel> anotherPicks) {
        int size = picks != null ? picks.size() : 0;
        if (size != (anotherPicks != null ? anotherPicks.size() : 0)) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            ShopSubProductModel pick = picks.get(i);
            ShopSubProductModel anotherPick = anotherPicks.get(i);
            if (!pick.equals(anotherPick) || pick.numberOfFree() != anotherPick.numberOfFree()
                    || pick.numberOfNonFree() != anotherPick.numberOfNonFree()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return ShopProductModel.class.getSimpleName() + ", id<" + mId + ">, name<" + mName +
                ">, pickedDimension<" + mPickedDimension + ">, quantityInCart<" + mQuantityInCart + ">";
    }
}
