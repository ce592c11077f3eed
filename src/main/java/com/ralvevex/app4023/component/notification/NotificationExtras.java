/*
 * Intent extra key under which chat notifications pass their ChatMessage.
 */
package com.ralvevex.app4023.component.notification;

public final class NotificationExtras {

    public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";
}
