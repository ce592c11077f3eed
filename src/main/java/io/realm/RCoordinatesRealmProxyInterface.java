package io.realm;

public interface RCoordinatesRealmProxyInterface {
    double realmGet$mLatitude();

    double realmGet$mLongitude();

    void realmSet$mLatitude(double latitude);

    void realmSet$mLongitude(double longitude);
}
