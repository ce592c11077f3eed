/*
 * Turns an EditFeedModel into a Realm row and back. The id and text are copied directly, while the
 * attachments are copied item by item through RealmUtils, with an unmanaged RServerAttachment
 * acting as the converter for each item. toRealmObject creates the row, so it must run inside the
 * caller's write transaction; fromRealm returns a new plain model that is detached from the row.
 */
package com.ralvevex.app4023.db.model.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.db.model.file.RServerAttachment;
import com.ralvevex.app4023.model.feed.EditFeedModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored copy of an edited post, left for the news feed to apply. EditFeedRepository removes it
 * by the "id" field.
 */
public class REditFeedModel extends RealmObject implements RealmConvertAdapter<EditFeedModel> {

    private int id;
    private String text;
    private RealmList<RServerAttachment> attachments;

    public REditFeedModel() {
        // Only the generated proxy runs this; the unmanaged instances passed around as converters
        // do not.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Needs an open write transaction on realm. A null model gives null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, EditFeedModel model) {
        if (model == null) {
            return null;
        }
        REditFeedModel rFeed = realm.createObject(REditFeedModel.class);
        rFeed.id = model.id();
        rFeed.text = model.text();
        // The managed row's own list is handed to RealmUtils, so the copied attachments are filled
        // into this row rather than into the converter instance.
        RealmUtils.fillRealmList(realm, rFeed.attachments, model.attachments(), new RServerAttachment());
        return rFeed;
    }

    @Override
    public EditFeedModel fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        REditFeedModel rFeed = (REditFeedModel) rObject;
        EditFeedModel feed = new EditFeedModel();
        feed.setId(rFeed.id);
        feed.setText(rFeed.text);
        feed.setAttachments(RealmUtils.createListFromRealmList(rFeed.attachments, new RServerAttachment()));
        return feed;
    }
}
