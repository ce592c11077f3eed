package io.realm;

public interface RPriceRealmProxyInterface {
    int realmGet$mCurrencyId();

    double realmGet$mValue();

    void realmSet$mCurrencyId(int currencyId);

    void realmSet$mValue(double value);
}
