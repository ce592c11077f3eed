/*
 * Gson wrapper whose "messages" array is read into a list of ChatMessage; the list stays null when
 * the key is absent.
 */
package com.ralvevex.app4023.model.chat;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChatMessagesResponse {

    @SerializedName("messages")
    private List<ChatMessage> mMessages;

    public List<ChatMessage> messages() {
        return mMessages;
    }

    public void setMessages(List<ChatMessage> mMessages) {
        this.mMessages = mMessages;
    }

}
