/*
 * Intent action that NotificationHandler sets on the PendingIntent a chat notification opens.
 */
package com.ralvevex.app4023.component.notification;

public final class NotificationActions {

    public static final String ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED";
    public static final String ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED";
}
