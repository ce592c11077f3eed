package io.realm;

public interface RMediaSizeRealmProxyInterface {
    int realmGet$width();

    int realmGet$height();

    void realmSet$width(int width);

    void realmSet$height(int height);
}
