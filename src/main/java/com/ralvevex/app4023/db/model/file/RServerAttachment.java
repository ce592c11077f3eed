/*
 * Persists attachment metadata (file name, display name, thumbnail, type code, length and a media
 * size) as a Realm record and rebuilds a ServerAttachment from it. The media size is handed to
 * RMediaSize in both directions. Saving one attachment therefore creates two managed records in
 * the same Realm, or one when the entity has no media size. Reading rebuilds the nested MediaSize
 * the same way. Both conversions return null for null input.
 */
package com.ralvevex.app4023.db.model.file;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.file.ServerAttachment;

import io.realm.RServerAttachmentRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RServerAttachment extends RealmObject implements RealmConvertAdapter<ServerAttachment>,
        RServerAttachmentRealmProxyInterface {

    public String fileName;
    public String displayName;
    public String thumbnail;
    public int type;
    public long length;
    /**
     * A link to a separate RMediaSize record; it stays null when the entity had no media size,
     * because RMediaSize.toRealmObject returns null for null input.
     */
    public RMediaSize mediaSize;

    public RServerAttachment() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
    
    @Override
    public RealmObject toRealmObject(Realm db, ServerAttachment EntityObject) {
        RServerAttachment realmObject = null;
        if (EntityObject != null) {
            // This must run inside a write transaction on db; the nested RMediaSize record below
            // is created in the same Realm and transaction.
            realmObject = db.createObject(RServerAttachment.class);
            realmObject.realmSet$fileName(EntityObject.fileName());
            realmObject.realmSet$displayName(EntityObject.displayName());
            realmObject.realmSet$thumbnail(EntityObject.thumbnail());
            realmObject.realmSet$type(EntityObject.type());
            realmObject.realmSet$length(EntityObject.length());
            // The new RMediaSize is unmanaged and serves only as a converter; what gets stored is
            // the managed record it returns. The cast is needed because toRealmObject is declared
            // to return RealmObject.
            realmObject.realmSet$mediaSize((RMediaSize)new RMediaSize().toRealmObject(db, EntityObject.mediaSize()));
        }
        return realmObject;
    }

    @Override
    public ServerAttachment fromRealm(RealmObject realmObject) {
        ServerAttachment entityObject = null;
        if (realmObject != null) {
            RServerAttachment rRealmObject = (RServerAttachment)realmObject;
            entityObject = new ServerAttachment();
            entityObject.setFileName(rRealmObject.realmGet$fileName());
            entityObject.setDisplayName(rRealmObject.realmGet$displayName());
            entityObject.setThumbnail(rRealmObject.realmGet$thumbnail());
            entityObject.setType(rRealmObject.realmGet$type());
            entityObject.setLength(rRealmObject.realmGet$length());
            // A null link comes back as a null MediaSize, since RMediaSize.fromRealm passes null
            // through.
            entityObject.setMediaSize(new RMediaSize().fromRealm(rRealmObject.realmGet$mediaSize()));
        }
        return entityObject;
    }

    @Override
    public String realmGet$fileName() {
        return fileName;
    }
    
    @Override
    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }
    
    @Override
    public String realmGet$displayName() {
        return displayName;
    }
    
    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }
    
    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }
    
    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    
    @Override
    public int realmGet$type() {
        return type;
    }
    
    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
    
    @Override
    public long realmGet$length() {
        return length;
    }
    
    @Override
    public void realmSet$length(long length) {
        this.length = length;
    }
    
    @Override
    public RMediaSize realmGet$mediaSize() {
        return mediaSize;
    }
    
    @Override
    public void realmSet$mediaSize(RMediaSize mediaSize) {
        this.mediaSize = mediaSize;
    }
    
}
