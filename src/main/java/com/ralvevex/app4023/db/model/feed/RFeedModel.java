/*
 * Flattens a FeedModel into one Realm row and rebuilds it on read. Scalars are copied one to one,
 * and attachments go through RealmUtils with RServerAttachment as the item converter. The presence
 * of an owner is recorded separately in hasOwner. toRealmObject creates the row, so it needs the
 * caller's write transaction; fromRealm returns a new detached FeedModel.
 */
package com.ralvevex.app4023.db.model.feed;

import com.ralvevex.app4023.db.RealmUtils;
import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.db.model.file.RServerAttachment;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.model.feed.FeedOwner;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored copy of a newly posted FeedModel, left for the news feed to add. The owner is kept in
 * three flat fields; a post without an owner keeps none. IncomingFeedRepository removes it by the
 * "id" field.
 */
public class RFeedModel extends RealmObject implements RealmConvertAdapter<FeedModel> {

    private int id;
    /**
     * Boxed, so this field can hold null as well as a number; Realm maps an Integer field to a
     * nullable column.
     */
    private Integer productId;
    private String text;
    private RealmList<RServerAttachment> attachments;
    private int ownerType;
    private long createdOn;
    /**
     * Separates "no owner" from an owner whose id is 0 and whose names are null, which the three
     * owner fields alone cannot tell apart.
     */
    private boolean hasOwner;
    private int ownerId;
    private String ownerUserName;
    private String ownerImageName;
    private boolean isLiked;
    private int likesCount;
    private int commentsCount;
    private boolean isFixed;
    private String link;

    public RFeedModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Needs an open write transaction on realm. A null model gives null.
     */
    @Override
    public RealmObject toRealmObject(Realm realm, FeedModel model) {
        if (model == null) {
            return null;
        }
        RFeedModel rFeed = realm.createObject(RFeedModel.class);
        rFeed.id = model.id();
        rFeed.productId = model.productId();
        rFeed.text = model.text();
        RealmUtils.fillRealmList(realm, rFeed.attachments, model.attachments(), new RServerAttachment());
        rFeed.ownerType = model.ownerType();
        rFeed.createdOn = model.createdOn();
        FeedOwner owner = model.owner();
        // hasOwner is written in both cases; when it is false, the owner fields keep the defaults
        // of a new row (0 and null).
        rFeed.hasOwner = owner != null;
        if (owner != null) {
            rFeed.ownerId = owner.id();
            rFeed.ownerUserName = owner.userName();
            rFeed.ownerImageName = owner.imageName();
        }
        rFeed.isLiked = model.isLiked();
        rFeed.likesCount = model.likesCount();
        rFeed.commentsCount = model.commentsCount();
        rFeed.isFixed = model.isFixed();
        rFeed.link = model.getLink();
        return rFeed;
    }

    @Override
    public FeedModel fromRealm(RealmObject rObject) {
        if (rObject == null) {
            return null;
        }
        RFeedModel rFeed = (RFeedModel) rObject;
        FeedModel feed = new FeedModel();
        feed.setId(rFeed.id);
        feed.setProductId(rFeed.productId);
        feed.setText(rFeed.text);
        feed.setAttachments(RealmUtils.createListFromRealmList(rFeed.attachments, new RServerAttachment()));
        feed.setOwnerType(rFeed.ownerType);
        feed.setCreatedOn(rFeed.createdOn);
        // When hasOwner is false, no FeedOwner is set. A post stored without an owner therefore
        // comes back without one, rather than with an empty FeedOwner.
        if (rFeed.hasOwner) {
            FeedOwner owner = new FeedOwner();
            owner.setId(rFeed.ownerId);
            owner.setUserName(rFeed.ownerUserName);
            owner.setImageName(rFeed.ownerImageName);
            feed.setFeedOwner(owner);
        }
        feed.setIsLiked(rFeed.isLiked);
        feed.setLikesCount(rFeed.likesCount);
        feed.setCommentsCount(rFeed.commentsCount);
        feed.setIsFixed(rFeed.isFixed);
        feed.setLink(rFeed.link);
        return feed;
    }
}
