/*
 * Holds one chat message as exchanged through Gson, plus client-side state. Server fields cover
 * id, time, owner, body, attachments, status and randomId. Attachments can also be kept split into
 * image/video, file and audio lists through setters. mMembers holds the request members when the
 * message is built by ChatCreateMessage.createMessageToRetry.
 */
package com.ralvevex.app4023.model.chat;

import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ChatMessage implements Serializable {

    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;

    @SerializedName("isOwn")
    private boolean mIsOwn;

    @SerializedName("owner")
    private ChatMember mOwner;

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("body")
    private String mBody;

    @SerializedName("attachments")
    private List<ServerAttachment> mAttachments;

    private List<ServerAttachment> mImageVideoAttachments;
    private List<ServerAttachment> mFileAttachments;
    private List<ServerAttachment> mAudioAttachments;

    @SerializedName("status")
    private MessageStatus mStatus;

    /**
     * Holds the same value as the ChatCreateMessage it comes from or is turned into;
     * fromChatMessage and createMessageToRetry copy it both ways.
     */
    @SerializedName("randomId")
    private String mRandomId;

    /**
     * Not annotated; createMessageToRetry fills it and ChatCreateMessage.fromChatMessage reads it
     * back.
     */
    private List<ChatCreateMessage.Member> mMembers;

    public int id() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    public MessageStatus status() {
        return mStatus;
    }

    public ChatMember owner() {
        return mOwner;
    }

    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }

    public String conversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setRandomId(String randomId) {
        mRandomId = randomId;
    }

    public String randomId() {
        return mRandomId;
    }

    public String body() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    /**
     * True only when the body is empty by Utils.isEmpty and there is exactly one attachment. A
     * body "" with one file gives true; a body "hi" with one file, or an empty body with two
     * files, gives false.
     */
    public boolean hasOnlyOneAttachment() {
        return Utils.isEmpty(mBody) && mAttachments != null && mAttachments.size() == 1;
    }

    /**
     * Needs mAttachments to be non-null and non-empty, which a true hasOnlyOneAttachment
     * guarantees; otherwise the list access throws.
     */
    public ServerAttachment firstAttachment() {
        return mAttachments.get(0);
    }

    public List<ServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public void setImageVideoAttachments(List<ServerAttachment> imageVideoAttachments) {
        mImageVideoAttachments = imageVideoAttachments;
    }

    public List<ServerAttachment> imageVideoAttachments() {
        return mImageVideoAttachments;
    }

    public void setFileAttachments(List<ServerAttachment> fileAttachments) {
        mFileAttachments = fileAttachments;
    }

    public List<ServerAttachment> fileAttachments() {
        return mFileAttachments;
    }

    public void setAudioAttachments(List<ServerAttachment> audioAttachments) {
        mAudioAttachments = audioAttachments;
    }

    public List<ServerAttachment> audioAttachments() {
        return mAudioAttachments;
    }

    public List<ChatCreateMessage.Member> members() {
        return mMembers;
    }

    public void setMembers(List<ChatCreateMessage.Member> members) {
        mMembers = members;
    }

    /**
     * Leaves out owner, status, randomId and attachments.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName()
                + ", id<" + mId + ">"
                + ", createdOn<" + mCreatedOn + ">"
                + ", isOwn<" + mIsOwn + ">"
                + ", conversationId<" + mConversationId + ">"
                + ", body<" + mBody + ">";
    }

}
