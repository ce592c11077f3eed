package io.realm;

import com.ralvevex.app4023.db.model.mycart.RPrice;

public interface RShopDimensionModelRealmProxyInterface {
    int realmGet$mId();

    String realmGet$mName();

    int realmGet$mQuantity();

    boolean realmGet$mIsDiscount();

    float realmGet$mDiscount();

    /**
     * One RPrice row per currency.
     */
    RealmList<RPrice> realmGet$mPrices();

    void realmSet$mId(int id);

    void realmSet$mName(String name);

    void realmSet$mQuantity(int quantity);

    void realmSet$mIsDiscount(boolean isDiscount);

    void realmSet$mDiscount(float discount);

    void realmSet$mPrices(RealmList<RPrice> prices);
}
