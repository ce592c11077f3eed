/*
 * Names a conversation and a message id within it, serialized by Gson under the keys
 * conversationId and messageId; toString prints both.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatSeenModel {

    @SerializedName("conversationId")
    private String mConversationId;

    @SerializedName("messageId")
    private int mMessageId;

    /**
     * Both values are fixed at construction, and the class has no setters.
     */
    public ChatSeenModel(String conversationId, int messageId) {
        mConversationId = conversationId;
        mMessageId = messageId;
    }

    public String conversationId() {
        return mConversationId;
    }

    public int messageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return ChatSeenModel.class.getSimpleName()
                + ", conversationId<" + mConversationId + ">"
                + ", messageId<" + mMessageId + ">";
    }
}
