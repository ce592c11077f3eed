/*
 * Converts a cart ShopProductModel into a Realm row and back. Files, prices and dimensions are
 * copied through RealmUtils, with RGeekFile, RPrice and RShopDimensionModel as the item
 * converters, and the picked dimension becomes a linked row of its own. The three sub-product
 * lists are turned into JSON strings with one shared Gson. Writing needs the caller's write
 * transaction, because the row and its linked rows are created in it. Reading builds a new plain
 * model and parses the JSON back using TypeToken list types.
 */
package com.ralvevex.app4023.db.model.mycart;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

/**
 * Stored cart entry: the product with its files, prices and dimensions as linked rows, the picked
 * dimension and the cart quantity. Sub-products have no Realm class, so the listed, categorised
 * and picked ones are kept as JSON, with the counts the user picked.
 */
public class RShopProductModel extends RealmObject implements RealmConvertAdapter<ShopProductModel> {

    /**
     * One static Gson is shared by every instance, so no single conversion builds its own.
     */
    private static final Gson GSON = new Gson();

    private int mId;
    private String mName;
    private String mDescription;
    private String mBarcode;
    private RealmList<RGeekFile> mFiles;
    private RealmList<RPrice> mPrices;
    private boolean mIsDiscount;
    private float mDiscount;
    private int mQuantity;
    private boolean mIsWished;
    private RealmList<RShopDimensionModel> mDimensions;
    private RShopDimensionModel mPickedDimension;
    private int mQuantityInCart;
    private String mSubProductsJson;
    private String mSubProductCategoriesJson;
    private String mPickedSubProductsJson;

    public RShopProductModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Needs an open write transaction on db. A null product gives null.
     */
    @Override
    public RealmObject toRealmObject(Realm db, ShopProductModel entityObject) {
        if (entityObject == null) {
            return null;
        }
        // The row is created first, so every field and list below is written straight onto the
        // managed object.
        RShopProductModel realmObject = db.createObject(RShopProductModel.class);
        realmObject.mId = entityObject.id();
        realmObject.mName = entityObject.name();
        realmObject.mDescription = entityObject.description();
        realmObject.mBarcode = entityObject.getBarcode();
        RealmUtils.fillRealmList(db, realmObject.mFiles, entityObject.files(), new RGeekFile());
        RealmUtils.fillRealmList(db, realmObject.mPrices, entityObject.getPrices(), new RPrice());
        realmObject.mIsDiscount = entityObject.isDiscount();
        realmObject.mDiscount = entityObject.discount();
        realmObject.mQuantity = entityObject.quantity();
        realmObject.mIsWished = entityObject.isWished();
        RealmUtils.fillRealmList(db, realmObject.mDimensions, entityObject.dimensions(), new RShopDimensionModel());
        // A fresh RShopDimensionModel serves only as the converter. Following the adapter's
        // contract, a null picked dimension gives null, so the link stays empty instead of
        // pointing at an empty row.
        realmObject.mPickedDimension = (RShopDimensionModel) new RShopDimensionModel().toRealmObject(db,
                entityObject.pickedDimension());
        realmObject.mQuantityInCart = entityObject.quantityInCart();
        // Gson writes a null list as the text "null", and fromJson reads that text back as null,
        // so a missing list comes back as null rather than as an empty list.
        realmObject.mSubProductsJson = GSON.toJson(entityObject.subProducts());
        realmObject.mSubProductCategoriesJson = GSON.toJson(entityObject.subProductCategories());
        realmObject.mPickedSubProductsJson = GSON.toJson(entityObject.pickedSubProducts());
        return realmObject;
    }

    @Override
    public ShopProductModel fromRealm(RealmObject realmObject) {
        if (realmObject == null) {
            return null;
        }
        // The cast assumes the row is an RShopProductModel; any other RealmObject throws
        // ClassCastException.
        RShopProductModel rProduct = (RShopProductModel) realmObject;
        ShopProductModel entityObject = new ShopProductModel();
        entityObject.setId(rProduct.mId);
        entityObject.setName(rProduct.mName);
        entityObject.setDescription(rProduct.mDescription);
        entityObject.setBarcode(rProduct.mBarcode);
        entityObject.setFiles(RealmUtils.createListFromRealmList(rProduct.mFiles, new RGeekFile()));
        entityObject.setPrices(RealmUtils.createListFromRealmList(rProduct.mPrices, new RPrice()));
        entityObject.setIsDiscount(rProduct.mIsDiscount);
        entityObject.setDiscount(rProduct.mDiscount);
        entityObject.setQuantity(rProduct.mQuantity);
        entityObject.setIsWished(rProduct.mIsWished);
        entityObject.setDimensions(RealmUtils.createListFromRealmList(rProduct.mDimensions, new RShopDimensionModel()));
        // fromRealm on an empty link gives null, so a product stored with no picked dimension
        // reads back with none.
        entityObject.setPickedDimension(new RShopDimensionModel().fromRealm(rProduct.mPickedDimension));
        entityObject.setQuantityInCart(rProduct.mQuantityInCart);
        // The anonymous TypeToken subclass keeps the generic element type. Without it, Gson would
        // build a list of its generic maps instead of ShopSubProductModel objects.
        entityObject.setSubProducts(GSON.<List<ShopSubProductModel>>fromJson(rProduct.mSubProductsJson,
                new TypeToken<List<ShopSubProductModel>>() {}.getType()));
        entityObject.setSubProductCategories(GSON.<List<ShopSubProductsCategory>>fromJson(
                rProduct.mSubProductCategoriesJson, new TypeToken<List<ShopSubProductsCategory>>() {}.getType()));
        // Set last, so the picks are linked to the sub-products restored above.
        entityObject.setPickedSubProducts(GSON.<List<ShopSubProductModel>>fromJson(rProduct.mPickedSubProductsJson,
                new TypeToken<List<ShopSubProductModel>>() {}.getType()));
        return entityObject;
    }
}
