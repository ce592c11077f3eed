/*
 * Holds one seen model in a final field, set by the constructor and returned by seenModel().
 */
package com.ralvevex.app4023.model.eventbus.chat;

import com.ralvevex.app4023.model.chat.ChatSeenModel;

public class ChatMessageSeenEvent {

    private final ChatSeenModel mSeenModel;

    public ChatMessageSeenEvent(ChatSeenModel seenModel) {
        mSeenModel = seenModel;
    }

    public ChatSeenModel seenModel() {
        return mSeenModel;
    }
}
