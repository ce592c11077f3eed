/*
 * Stores a width and height pair as a Realm record and converts it to and from the plain MediaSize
 * entity. toRealmObject creates a managed record in the given Realm and copies both values in
 * through the realmSet$ accessors. fromRealm reads them back through realmGet$ into a new
 * MediaSize. Null input gives null in both directions, so callers can pass an optional size
 * straight through.
 */
package com.ralvevex.app4023.db.model.file;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.file.MediaSize;

import io.realm.RMediaSizeRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RMediaSize extends RealmObject implements RealmConvertAdapter<MediaSize>, RMediaSizeRealmProxyInterface {

    public int width;
    public int height;

    /**
     * Only a Realm proxy subclass gets its object context injected here; a plain instance made
     * with new, used purely as a converter, skips this.
     */
    public RMediaSize() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public RealmObject toRealmObject(Realm db, MediaSize EntityObject) {
        RMediaSize realmObject = null;
        if (EntityObject != null) {
            // db.createObject needs an open write transaction on db, so every caller of
            // toRealmObject must already be inside one.
            realmObject = db.createObject(RMediaSize.class);
            realmObject.realmSet$width(EntityObject.width());
            realmObject.realmSet$height(EntityObject.height());
        }
        return realmObject;
    }

    @Override
    public MediaSize fromRealm(RealmObject realmObject) {
        MediaSize entityObject = null;
        if (realmObject != null) {
            // The cast throws ClassCastException if realmObject is some other Realm type.
            RMediaSize rRealmObject = (RMediaSize)realmObject;
            entityObject = new MediaSize();
            entityObject.setWidth(rRealmObject.realmGet$width());
            entityObject.setHeight(rRealmObject.realmGet$height());
        }
        return entityObject;
    }

    @Override
    public int realmGet$width() {
        return width;
    }
    
    @Override
    public void realmSet$width(int width) {
        this.width = width;
    }
    
    @Override
    public int realmGet$height() {
        return height;
    }
    
    @Override
    public void realmSet$height(int height) {
        this.height = height;
    }
    
}
