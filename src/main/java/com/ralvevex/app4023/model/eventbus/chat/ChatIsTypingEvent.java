/*
 * An immutable holder for a single typing model, set once in the constructor and exposed by
 * typingModel().
 */
package com.ralvevex.app4023.model.eventbus.chat;

import com.ralvevex.app4023.model.chat.ChatIsTypingModel;

public class ChatIsTypingEvent {

    private final ChatIsTypingModel mTypingModel;

    public ChatIsTypingEvent(ChatIsTypingModel typingModel) {
        mTypingModel = typingModel;
    }

    public ChatIsTypingModel typingModel() {
        return mTypingModel;
    }
}
