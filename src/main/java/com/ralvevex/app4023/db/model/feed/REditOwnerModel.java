package com.ralvevex.app4023.db.model.feed;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The new name and photo of a user who edited the profile, left for the news feed to apply to
 * that user's posts. EditOwnerRepository removes it by the "id" field.
 */
public class REditOwnerModel extends RealmObject {

    private int id;
    private String name;
    private String photo;

    public REditOwnerModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Null leaves the name shown in the feed unchanged.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The image name; null leaves the photo shown in the feed unchanged.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
