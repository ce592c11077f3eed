/*
 * Mutable Gson body holding a feed id, its text and its attachment list, mapped to the keys "id",
 * "text" and "attachments". Setters fill it, and the accessors return the stored fields directly.
 */
package com.ralvevex.app4023.model.feed;

import com.ralvevex.app4023.model.file.ServerAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EditFeedModel {

    @SerializedName("id")
    private int mId;
    @SerializedName("text")
    private String mText;
    /**
     * The list passed to setAttachments is stored by reference, so later changes made to that list
     * show up here and in toString.
     */
    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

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

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        this.mAttachments = attachments;
    }

    @Override
    public String toString() {
        return EditFeedModel.class.getSimpleName() + ", id<" + mId + ">, text<" + mText +
                ">, attachments<" + mAttachments + ">";
    }
}
