/*
 * Holds one chat conversation as read from JSON by Gson: its id, unread count, type, last message
 * and members. fromMessage builds a conversation locally from one incoming message, and
 * getUserConversationMap indexes one-member client-to-client conversations by that member's id. A
 * conversation made by fromMessage is therefore found under the id of the message's owner.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatConversation implements Serializable {

    @SuppressWarnings("unused")
    public enum Type {
        @SerializedName("0")
        UNKNOWN_TO_SUPER_ADMIN(0),

        @SerializedName("1")
        ADMIN_TO_SUPER_ADMIN(1),

        @SerializedName("2")
        CLIENT_TO_ADMIN(2),

        @SerializedName("3")
        CLIENT_TO_CLIENT(3);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        private int value() {
            return mValue;
        }
    }

    @SerializedName("conversationId")
    private String mId;

    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;

    @SerializedName("type")
    private Type mType;

    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;

    @SerializedName("members")
    private List<ChatMember> mMembers;

    /**
     * Builds a client-to-client conversation from one message, counting that message as new. The
     * owner is the only member, so the result matches the filter in getUserConversationMap; the
     * member list is a singleton list and cannot be added to.
     */
    public static ChatConversation fromMessage(ChatMessage message) {
        ChatConversation conversation = new ChatConversation();
        conversation.mId = message.conversationId();
        conversation.mAmountOfNewMessages = 1;
        conversation.mType = Type.CLIENT_TO_CLIENT;
        conversation.mLastMessage = message;
        conversation.mMembers = Collections.singletonList(message.owner());
        return conversation;
    }

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }

    public void setAmountOfNewMessages(int amountOfNewMessages) {
        this.mAmountOfNewMessages = amountOfNewMessages;
    }

    public Type type() {
        return mType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    /**
     * Maps member id to conversation for every CLIENT_TO_CLIENT conversation with exactly one
     * member and skips the rest. If two such conversations share a member id, the later one in
     * iteration order replaces the earlier; an empty collection gives an empty map.
     */
    public static Map<Integer, ChatConversation> getUserConversationMap(Collection<ChatConversation> conversations) {
        Map<Integer, ChatConversation> userConversations = new HashMap<>();
        for (ChatConversation conversation : conversations) {
            if (conversation.type() == ChatConversation.Type.CLIENT_TO_CLIENT
                    && conversation.members().size() == 1) {
                userConversations.put(conversation.members().get(0).id(), conversation);
            }
        }

        return userConversations;
    }
}
