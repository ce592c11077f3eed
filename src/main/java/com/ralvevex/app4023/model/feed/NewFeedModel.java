/*
 * Request body for creating a feed post, filled through setters and serialized by Gson as "text"
 * and "attachments"; unlike EditFeedModel, it has no id. A field left unset stays null, and Gson
 * omits null fields by default.
 */
package com.ralvevex.app4023.model.feed;

import com.ralvevex.app4023.model.file.ServerAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;
    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    public void setText(String text) {
        mText = text;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    @Override
    public String toString() {
        return NewFeedModel.class.getSimpleName() + ", text<" + mText + ">, attachments<" + mAttachments + ">";
    }
}
