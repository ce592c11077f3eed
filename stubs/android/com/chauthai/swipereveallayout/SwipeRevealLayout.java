/* Stand-in for com.chauthai.swipereveallayout (SwipeRevealLayout), which no registry here serves: a row
 * whose main view slides aside to reveal a second view behind it. */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Holds two children: the first is the secondary view, laid out at the right edge; the second is
 * the main view, which covers it. A horizontal drag to the left, or open(), slides the main view
 * left by the secondary view's width; a drag back, or close(), covers it again. A drag released
 * past half the width settles open, otherwise closed.
 */
public class SwipeRevealLayout extends ViewGroup {

    /**
     * Told when a drag by the user leaves the row open or closed (ViewBinderHelper).
     */
    interface OnUserStateChangeListener {

        void onUserStateChange(SwipeRevealLayout layout, boolean open);
    }

    private static final int ANIMATION_DURATION_MS = 200;

    private final int mTouchSlop;
    private OnUserStateChangeListener mOnUserStateChangeListener;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setOnUserStateChangeListener(OnUserStateChangeListener listener) {
        mOnUserStateChangeListener = listener;
    }

    public boolean isOpened() {
        return mOpen;
    }

    /**
     * Reveals the secondary view, sliding the main view when animation is true.
     */
    public void open(boolean animation) {
        setOpen(true, animation);
    }

    /**
     * Covers the secondary view again, sliding the main view when animation is true.
     */
    public void close(boolean animation) {
        setOpen(false, animation);
    }

    private void setOpen(boolean open, boolean animation) {
        mOpen = open;
        View main = getMainView();
        if (main == null) {
            return;
        }
        float target = open ? -getRevealWidth() : 0;
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(target).setDuration(ANIMATION_DURATION_MS);
        } else {
            main.setTranslationX(target);
        }
    }

    private View getMainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getRevealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    /**
     * The main view sets the size; the secondary view gets the same height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getMainView();
        if (main == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(main.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(main.getMeasuredHeight(), heightMeasureSpec);
        if (getChildCount() > 1) {
            measureChild(getChildAt(0), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 1) {
            View secondary = getChildAt(0);
            secondary.layout(width - secondary.getMeasuredWidth(), 0, width, height);
        }
        main.layout(0, 0, width, height);
        // The reveal width is known only now, so an open row set before layout is placed here.
        if (!mDragging) {
            setOpen(mOpen, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                View main = getMainView();
                mStartTranslation = main == null ? 0 : main.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View main = getMainView();
        if (main == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev);
                }
                if (mDragging) {
                    float translation = mStartTranslation + ev.getX() - mDownX;
                    main.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, translation)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean open = main.getTranslationX() < -getRevealWidth() / 2f;
                    setOpen(open, true);
                    if (mOnUserStateChangeListener != null) {
                        mOnUserStateChangeListener.onUserStateChange(this, open);
                    }
                }
                break;
        }
        // Keeps receiving the gesture when no child took the first touch.
        return true;
    }

    /**
     * A move past the touch slop that is more horizontal than vertical starts a drag, and the
     * parents (a list, say) stop intercepting it.
     */
    private void checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (dx > mTouchSlop && dx > dy) {
            mDragging = true;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
