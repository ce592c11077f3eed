/*
 * Carries a conversation id string. The field is not final, but only the constructor writes it.
 */
package com.ralvevex.app4023.model.eventbus.chat;

public class ChatOpenedEvent {

    private String mConversationId;

    public ChatOpenedEvent(String conversationId) {
        mConversationId = conversationId;
    }

    public String getConversationId() {
        return mConversationId;
    }
}
