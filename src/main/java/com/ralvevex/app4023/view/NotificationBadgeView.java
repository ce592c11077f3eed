/*
 * Wraps a single counter text view inflated into a frame. It offers setters for the count, the
 * text colour and the tint of the text view's background drawable.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.ColorFilterHelper;

public class NotificationBadgeView extends FrameLayout {

    private TextView mNotificationBadge;

    public NotificationBadgeView(Context context) {
        super(context);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotificationBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View root = inflate(getContext(), R.layout.content_badge_text, this);
        mNotificationBadge = root.findViewById(R.id.notification_counter_tv);
    }

    public void setNotificationCount(int notificationCount) {
        // The count is shown as its plain decimal string with no cap or hiding, so 0 shows "0" and
        // 150 shows "150".
        mNotificationBadge.setText(String.valueOf(notificationCount));
    }

    public void setBadgeColor(int color) {
        // The tint goes onto whatever background drawable the inflated layout gives the text view,
        // not onto this frame.
        ColorFilterHelper.colorifyDrawable(mNotificationBadge.getBackground(), color);
    }

    public void setTextColor(int color) {
        mNotificationBadge.setTextColor(color);
    }
}
