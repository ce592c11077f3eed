/*
 * Maps a store App to and from a persisted Realm row holding its id, name, icon and splash image
 * names, installed flag and a linked RCoordinates location. toRealmObject creates a managed row
 * and copies each field into it, handing the location to a separate RCoordinates converter.
 * fromRealm reads a row back into a new App. Both return null on null input, and the converters
 * read and write fields only through the realmGet$/realmSet$ accessors.
 */
package com.ralvevex.app4023.db.model.store;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.store.App;

import io.realm.RAppModelRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RAppModel extends RealmObject implements RealmConvertAdapter<App>, RAppModelRealmProxyInterface {
    private int mId;
    private String mName;
    private String mImageIconName;
    private String mImageSplashScreenName;
    private RCoordinates mLocation;
    private Boolean mIsInstalled;

    /**
     * The Realm object context is injected only when this instance is a RealmObjectProxy; a plain
     * new RAppModel(), as used for converters, skips this step.
     */
    public RAppModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, App from) {
        if (from == null) {
            return null;
        }
        // Realm's createObject needs an open write transaction, so callers must wrap this method
        // in one; fields are set on the returned managed object, not on this converter.
        RAppModel to = realm.createObject(RAppModel.class);
        to.realmSet$mId(from.id());
        to.realmSet$mImageIconName(from.iconName());
        to.realmSet$mIsInstalled(from.isInstalled());
        to.realmSet$mName(from.name());
        to.realmSet$mImageSplashScreenName(from.imageSplashScreenName());
        // A null App location makes RCoordinates.toRealmObject return null, so the stored link is
        // left null.
        to.realmSet$mLocation((RCoordinates) (new RCoordinates()).toRealmObject(realm, from.location())
        );
        return to;
    }

    @Override
    public App fromRealm(RealmObject from) {
        if (from == null) {
            return null;
        }
        RAppModel realmFrom = (RAppModel)from;
        App to = new App();
        to.setId(realmFrom.realmGet$mId());
        to.setName(realmFrom.realmGet$mName());
        to.setImageIconName(realmFrom.realmGet$mImageIconName());
        to.setIsInstalled(realmFrom.realmGet$mIsInstalled());
        to.setImageSplashScreenName(realmFrom.realmGet$mImageSplashScreenName());
        RCoordinates realmLocation = realmFrom.realmGet$mLocation();
        // Without a stored location the setter is skipped, so the App's location is never set from
        // the row.
        if (realmLocation != null) {
            to.setLocation(realmLocation.fromRealm(realmLocation));
        }
        return to;
    }

    @Override
    public int realmGet$mId() {
        return mId;
    }

    @Override
    public String realmGet$mImageIconName() {
        return mImageIconName;
    }

    @Override
    public String realmGet$mImageSplashScreenName() {
        return mImageSplashScreenName;
    }

    @Override
    public Boolean realmGet$mIsInstalled() {
        return mIsInstalled;
    }

    @Override
    public RCoordinates realmGet$mLocation() {
        return mLocation;
    }

    @Override
    public String realmGet$mName() {
        return mName;
    }

    @Override
    public void realmSet$mId(int value) {
        mId = value;
    }

    @Override
    public void realmSet$mImageIconName(String value) {
        mImageIconName = value;
    }

    @Override
    public void realmSet$mImageSplashScreenName(String value) {
        mImageSplashScreenName = value;
    }

    @Override
    public void realmSet$mIsInstalled(Boolean value) {
        mIsInstalled = value;
    }

    @Override
    public void realmSet$mLocation(RCoordinates value) {
        mLocation = value;
    }

    @Override
    public void realmSet$mName(String value) {
        mName = value;
    }
}
