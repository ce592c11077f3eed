/*
 * Gson body carrying only a conversation id under the key conversationId; it has no getter.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationId {

    @SerializedName("conversationId")
    private String mConversationId;

    public ConversationId(String conversationId) {
        mConversationId = conversationId;
    }

}
