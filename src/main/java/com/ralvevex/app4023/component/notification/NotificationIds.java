/*
 * Push type codes: the integer parsed from a push's "type" field, which NotificationHandler also
 * uses as the notification id for non-chat pushes, so each type occupies one slot in the shade.
 */
package com.ralvevex.app4023.component.notification;

public final class NotificationIds {

    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0;
    public static final int CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1;
    public static final int CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2;
    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED = 3;
    public static final int REMINDER_FOR_BOOKING = 4;
    public static final int CANCEL_BOOKING = 5;
    public static final int COMPLETED_BOOKING = 6;
    public static final int NEW_FEED_BY_ADMIN_OR_SUPER = 7;
    public static final int NEW_BOOKING_BY_ADMIN = 8;
    public static final int GEEK_TRACKER_MESSAGE = 10;
    public static final int NEW_CHAT_MESSAGE = 11;
}
