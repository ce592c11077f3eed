/*
 * Gson model of a typing notification, naming the conversation and the member who is typing. Only
 * the conversation id has an accessor, and toString shows just that id.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatIsTypingModel {

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("member")
    private ChatMember mMember;

    public String conversationId() {
        return mConversationId;
    }

    @Override
    public String toString() {
        return ChatIsTypingModel.class.getSimpleName()
                + ", conversationId<" + mConversationId + ">";
    }
}
