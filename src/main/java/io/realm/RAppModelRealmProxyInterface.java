/*
 * Declares a realmGet$ and realmSet$ accessor pair for each stored field of an app record: id,
 * name, icon and splash image names, install flag and location.
 */
package io.realm;

import com.ralvevex.app4023.db.model.store.RCoordinates;

public interface RAppModelRealmProxyInterface {
    int realmGet$mId();

    String realmGet$mImageIconName();

    String realmGet$mImageSplashScreenName();

    /**
     * A boxed Boolean, so unlike the primitive fields it can hold null.
     */
    Boolean realmGet$mIsInstalled();

    RCoordinates realmGet$mLocation();

    String realmGet$mName();

    void realmSet$mId(int id);

    void realmSet$mImageIconName(String imageIconName);

    void realmSet$mImageSplashScreenName(String imageSplashScreenName);

    void realmSet$mIsInstalled(Boolean isInstalled);

    void realmSet$mLocation(RCoordinates location);

    void realmSet$mName(String name);
}
