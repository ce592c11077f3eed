/*
 * Stores an image name, a video name and a linked media size as a Realm record, and converts it to
 * and from the GeekFile entity. toRealmObject creates the record, copies both names and passes the
 * size to RMediaSize, which creates its own record in the same Realm. fromRealm reverses this,
 * with RMediaSize.fromRealm rebuilding the nested MediaSize. Null input returns null in both
 * directions, and a missing media size stays null.
 */
package com.ralvevex.app4023.db.model.mycart;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.db.model.file.RMediaSize;
import com.ralvevex.app4023.model.file.GeekFile;

import io.realm.RGeekFileRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RGeekFile extends RealmObject implements RealmConvertAdapter<GeekFile>, RGeekFileRealmProxyInterface {
    
    private String mImageName;
    private String mVideoName;
    private RMediaSize mMediaSize;

    public RGeekFile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
       
    @Override
    public RealmObject toRealmObject(Realm db, GeekFile EntityObject) {
        RGeekFile realmObject = null;
        if (EntityObject != null) {
            // createObject needs an open write transaction on db; the nested media size record is
            // added within that same transaction.
            realmObject = db.createObject(RGeekFile.class);
            realmObject.realmSet$mImageName(EntityObject.imageName());
            realmObject.realmSet$mVideoName(EntityObject.videoName());
            // This instance is only a converter and is never stored itself; the link points at the
            // managed record it returns, or null.
            RMediaSize cMediaSize = new RMediaSize();
            realmObject.realmSet$mMediaSize((RMediaSize) cMediaSize.toRealmObject(db, EntityObject.mediaSize()));
        }
        return realmObject;
    }

    @Override
    public GeekFile fromRealm(RealmObject realmObject) {
        GeekFile entityObject = null;
        if (realmObject != null) {
            // The cast throws ClassCastException if realmObject is not an RGeekFile.
            RGeekFile imageSize = (RGeekFile)realmObject;
            entityObject = new GeekFile();
            entityObject.setImageName(imageSize.realmGet$mImageName());
            entityObject.setVideoName(imageSize.realmGet$mVideoName());
            // A null link yields a null MediaSize, since RMediaSize.fromRealm returns null for
            // null input.
            entityObject.setMediaSize(new RMediaSize().fromRealm(imageSize.realmGet$mMediaSize()));
        }
        return entityObject;
    }

    @Override
    public String realmGet$mImageName() {
        return mImageName;
    }
    
    @Override
    public void realmSet$mImageName(String mImageName) {
        this.mImageName = mImageName;
    }
    
    @Override
    public String realmGet$mVideoName() {
        return mVideoName;
    }
    
    @Override
    public void realmSet$mVideoName(String mVideoName) {
        this.mVideoName = mVideoName;
    }
    
    @Override
    public RMediaSize realmGet$mMediaSize() {
        return mMediaSize;
    }
    
    @Override
    public void realmSet$mMediaSize(RMediaSize mMediaSize) {
        this.mMediaSize = mMediaSize;
    }

}
