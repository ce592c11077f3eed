/*
 * Serializable feed post read by Gson, with derived queries that classify it for display. type()
 * combines the optional product id with the attachment list to pick one of the six TYPE_
 * constants. The first* helpers return null instead of throwing when the attachment list is empty,
 * and the owner helpers return null when no owner is present. The like and comment counts, the
 * liked flag and the fixed flag are plain fields with setters, so they can be changed after
 * parsing.
 */
package com.ralvevex.app4023.model.feed;

import com.ralvevex.app4023.model.account.OwnerType;
import com.ralvevex.app4023.model.file.MediaSize;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FeedModel implements Serializable {

    /**
     * Values returned by type(). A product post always gets 4 or 5, whatever its attachment count,
     * and any other post gets 0 to 3.
     */
    public static final int TYPE_TEXT_ONLY = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_MULTIPLE = 3;
    public static final int TYPE_PRODUCT_IMAGE = 4;
    public static final int TYPE_PRODUCT_VIDEO = 5;

    private static final long serialVersionUID = 34272775528108977L;

    private boolean isShrink;
    @SerializedName("id")
    private int mId;
    /**
     * Boxed so that a missing "productId" stays null. type() treats any non-null value, zero
     * included, as a product post.
     */
    @SerializedName("productId")
    private Integer mProductId;
    @SerializedName("text")
    private String mText;
    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;
    @SerializedName("ownerType")
    private int mOwnerType;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("isLiked")
    private boolean mIsLiked;
    @SerializedName("amountOfLikes")
    private int mLikesCount;
    @SerializedName("amountOfComments")
    private int mCommentsCount;
    @SerializedName("isFixed")
    private boolean mIsFixed;
    @SerializedName("webSiteLink")
    private String mLink;

    public boolean isShrink() {
        return isShrink;
    }

    public void setShrink(boolean shrink) {
        isShrink = shrink;
    }

    public int id() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String text() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public Integer productId() {
        return mProductId;
    }

    public void setProductId(Integer productId) {
        mProductId = productId;
    }

    // Attachment type 1 is a video
    public int type() {
        // The default is kept only when there is no product id and Utils.isEmpty reports the
        // attachment list as empty.
        int type = TYPE_TEXT_ONLY;
        // A product post is never text-only. With no attachments it falls back to
        // TYPE_PRODUCT_IMAGE; otherwise only the first attachment decides, so a video followed by
        // two images gives TYPE_PRODUCT_VIDEO (5).
        if (mProductId != null) {
            if(Utils.isEmpty(mAttachments)) {
                type = TYPE_PRODUCT_IMAGE;
            } else {
                ServerAttachment firstAttachment = mAttachments.get(0);
                type = (firstAttachment.type() == ServerAttachmentType.VIDEO) ? TYPE_PRODUCT_VIDEO : TYPE_PRODUCT_IMAGE;
            }
        } else if (!Utils.isEmpty(mAttachments)) {
            // Without a product id the count decides. One attachment gives TYPE_VIDEO or
            // TYPE_IMAGE by its type, and two or more give TYPE_MULTIPLE whatever their types: for
            // example, three images give 3.
            if (mAttachments.size() == 1) {
                ServerAttachment firstAttachment = mAttachments.get(0);
                type = (firstAttachment.type() == ServerAttachmentType.VIDEO) ? TYPE_VIDEO : TYPE_IMAGE;
            } else {
                type = TYPE_MULTIPLE;
            }
        }
        return type;
    }

    /**
     * Checks only the attachments, not the product id. A product post with a single video
     * therefore returns true here, while type() gives TYPE_PRODUCT_VIDEO.
     */
    public boolean isSingleVideo() {
        return !Utils.isEmpty(mAttachments) && mAttachments.size() == 1 &&
                mAttachments.get(0).type() == ServerAttachmentType.VIDEO;
    }

    /**
     * The first* helpers return null on an empty list rather than throwing. A present first
     * attachment whose own field is null also yields null.
     */
    public ServerAttachment firstAttachment() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0);
    }

    public String firstThumbnail() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).thumbnail();
    }

    public String firstFileName() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).fileName();
    }

    public MediaSize firstMediaSize() {
        return Utils.isEmpty(mAttachments) ? null : mAttachments.get(0).mediaSize();
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public void setOwnerType(int type) {
        mOwnerType = type;
    }

    public int ownerType() {
        return mOwnerType;
    }

    /**
     * Compares the raw owner type with OwnerType.CLIENT; any other value returns false.
     */
    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setIsFixed(boolean isFixed) {
        mIsFixed = isFixed;
    }

    public boolean isFixed() {
        return mIsFixed;
    }

    public void setFeedOwner(FeedOwner feedOwner) {
        mFeedOwner = feedOwner;
    }

    public FeedOwner owner() {
        return mFeedOwner;
    }

    /**
     * Boxed so it can report null when no owner was parsed; otherwise the owner's int id is
     * autoboxed.
     */
    public Integer userId() {
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    /**
     * An empty user name becomes null, so callers need only a null check. userImageName applies
     * the same rule to the image name.
     */
    public String userName() {
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.userName()) ?
                null : mFeedOwner.userName();
    }

    public String userImageName() {
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.imageName()) ?
                null : mFeedOwner.imageName();
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String link) {
        this.mLink = link;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int mLikesCount) {
        this.mLikesCount = mLikesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.mCommentsCount = commentsCount;
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        this.mAttachments = attachments;
    }

    @Override
    public String toString() {
        // Calls type() so the logged text shows the derived category rather than the raw
        // attachment list.
        return FeedModel.class.getSimpleName() + ", id<" + mId + ">, productId<" + mProductId +
                ">, type<" + type() + ">";
    }
}
