/*
 * A final, immutable wrapper for one chat message. It implements the Event marker interface, which
 * declares no methods, and it cannot be subclassed.
 */
package com.ralvevex.app4023.model.eventbus.chat;

import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.eventbus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}
