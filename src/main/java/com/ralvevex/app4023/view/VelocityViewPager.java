package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * ViewPager whose fling goes as far as its velocity carries: a fast swipe passes over several
 * pages, where a plain ViewPager always stops at the next one. The distance is the one a flung
 * list would travel from the release speed, rounded to the nearest page.
 */
public class VelocityViewPager extends ViewPager {

    private final OverScroller mFlingCalculator;
    private final int mMinimumFlingVelocity;
    private final int mMaximumFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private int mScrollState = SCROLL_STATE_IDLE;

    public VelocityViewPager(Context context) {
        this(context, null);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFlingCalculator = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * On the release of a drag, ViewPager first picks its usual neighbouring page; the fling then
     * moves the target further on when it would travel past that page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        boolean wasDragging = mScrollState == SCROLL_STATE_DRAGGING;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && wasDragging) {
            mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
            flingToPage(mVelocityTracker.getXVelocity());
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return handled;
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    /**
     * A negative velocity (finger moving left) goes towards later pages.
     */
    private void flingToPage(float velocityX) {
        PagerAdapter adapter = getAdapter();
        int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        if (adapter == null || pageWidth <= 0 || Math.abs(velocityX) < mMinimumFlingVelocity) {
            return;
        }
        mFlingCalculator.fling(getScrollX(), 0, (int) -velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        int finalX = mFlingCalculator.getFinalX();
        mFlingCalculator.abortAnimation();
        int target = Math.max(0, Math.min(adapter.getCount() - 1, Math.round((float) finalX / pageWidth)));
        int current = getCurrentItem();
        if ((velocityX < 0 && target > current) || (velocityX > 0 && target < current)) {
            setCurrentItem(target, true);
        }
    }
}
