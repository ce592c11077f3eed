/*
 * Describes which chat to open: either an existing conversation by id, or a pending one with no id
 * yet, addressed to a user or to the admin. The three factories set the title and either the
 * conversation id or the pending user id, and setConversationId can fill the id in later.
 */
package com.ralvevex.app4023.model.chat;

import com.ralvevex.app4023.model.account.User;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    /**
     * Sentinel values for the pending user id: NO_USER means nothing is pending and ADMIN means
     * the pending chat is with the admin. A real user id of -1 or 0 would be read as one of these.
     */
    public static final int NO_USER = -1;
    public static final int ADMIN = 0;

    private String mConversationId;
    private String mTitle;
    private ChatInitialMessage mInitialMessage;
    private int mPendingUserId = NO_USER;

    public static ChatConversationData initialWithUser(User toUser) {
        ChatConversationData chatConversationData = new ChatConversationData();
        chatConversationData.mTitle = toUser.fullName();
        chatConversationData.mPendingUserId = toUser.id();

        return chatConversationData;
    }

    /**
     * Takes the title from the first member, using adminTitle instead when that member is an
     * admin, and leaves the pending id at NO_USER. Throws IllegalStateException when the member
     * list is empty.
     */
    public static ChatConversationData existedWithUser(ChatConversation conversation, String adminTitle) {
        ChatConversationData chatConversationData = new ChatConversationData();
        chatConversationData.mConversationId = conversation.id();
        if (conversation.members().isEmpty()) {
            throw new IllegalStateException("Must be members in conversation!");
        }

        ChatMember user = conversation.members().get(0);
        chatConversationData.mTitle = user.memberType() != MemberType.ADMIN ? user.fullName() : adminTitle;

        return chatConversationData;
    }

    public static ChatConversationData withAdmin(String adminTitle, ChatInitialMessage initialMessage) {
        ChatConversationData chatData = new ChatConversationData();
        chatData.mTitle = adminTitle;
        chatData.mInitialMessage = initialMessage;
        chatData.mPendingUserId = ADMIN;
        return chatData;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String fullName) {
        mTitle = fullName;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return mConversationId != null;
    }

    public void setConversationId(String id) {
        mConversationId = id;
    }

    public void setInitialMessage(ChatInitialMessage initialMessage) {
        mInitialMessage = initialMessage;
    }

    public ChatInitialMessage initialMessage() {
        return mInitialMessage;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    /**
     * True only for a real user id such as 42. It is false for NO_USER (-1) and for ADMIN (0),
     * which isPendingUserAdmin reports instead.
     */
    public boolean hasPendingUserId() {
        return mPendingUserId != NO_USER && mPendingUserId != ADMIN;
    }

    public boolean isPendingUserAdmin() {
        return mPendingUserId == ADMIN;
    }

    public void setPendingUserId(int pendingUserId) {
        mPendingUserId = pendingUserId;
    }

}
