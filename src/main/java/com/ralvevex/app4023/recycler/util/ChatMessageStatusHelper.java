/*
 * Sets the footer of a chat message row from the message status. Unsent messages show only a retry
 * button. Other messages show the time they were created, with a status icon drawn to the left of
 * the text. The public method chooses between these two layouts and hands the icon choice to a
 * private overload.
 */
package com.ralvevex.app4023.recycler.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.MessageStatus;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.TimeUtils;

public class ChatMessageStatusHelper {

    public static void initStatus(ChatMessage model, TextView messageDate, ImageView retryButton, int brandColor) {
        MessageStatus status = model.status();
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisibility(View.VISIBLE);
            messageDate.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.GONE);
            messageDate.setVisibility(View.VISIBLE);
            messageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
            // Only statuses other than NOT_SENT reach the icon step, and that status may still be
            // null.
            initStatus(status, messageDate, brandColor);
        }
    }

    private static void initStatus(MessageStatus status, TextView messageDate, int brandColor) {
        if (status == null) {
            // A null status, and any status besides SENT and SEEN, clears all four compound
            // drawables.
            messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            switch (status) {
                case SENT:
                    messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0);
                    break;

                case SEEN:
                    // The seen icon is tinted with brandColor before use, so it is loaded as a
                    // Drawable object rather than passed by resource id.
                    Drawable drawable = messageDate.getResources().getDrawable(R.drawable.ic_message_seen);
                    ColorFilterHelper.colorifyDrawable(drawable, brandColor);
                    messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;

                default:
                    messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    break;
            }
        }
    }
}
