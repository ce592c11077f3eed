package com.ralvevex.app4023.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small rounded text badge, e.g. a count, pinned to a corner of a target view. Built with a
 * target, it wraps the target in a FrameLayout that takes the target's place and layout params in
 * its parent, so the target must already have a parent. The badge starts hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int DEFAULT_BADGE_COLOR = Color.RED;
    private static final int TEXT_SIZE_SP = 11;
    private static final int PADDING_DP = 4;
    private static final int MIN_SIZE_DP = 16;

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBadgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context) {
        super(context);
        init();
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeView(Context context, View target) {
        super(context);
        init();
        attachTo(target);
        setVisibility(GONE);
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (PADDING_DP * density);
        int minSize = (int) (MIN_SIZE_DP * density);
        // Corners of half the minimum height keep a one-digit badge round and longer ones pill shaped.
        mBackground.setCornerRadius(minSize / 2f);
        mBackground.setColor(DEFAULT_BADGE_COLOR);
        setBackground(mBackground);
        setMinWidth(minSize);
        setMinHeight(minSize);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    private void attachTo(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();

        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // The target keeps its own width and height inside; its margins go to the container.
        container.addView(target, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravityOf(mBadgePosition)));
        parent.addView(container, index, targetParams);
    }

    /**
     * One of the POSITION_* constants; any other value centres the badge.
     */
    public void setBadgePosition(int badgePosition) {
        mBadgePosition = badgePosition;
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravityOf(badgePosition);
            requestLayout();
        }
    }

    public void setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private static int gravityOf(int badgePosition) {
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.START;
            case POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.END;
            case POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.START;
            case POSITION_BOTTOM_RIGHT:
                return Gravity.BOTTOM | Gravity.END;
            default:
                return Gravity.CENTER;
        }
    }
}
