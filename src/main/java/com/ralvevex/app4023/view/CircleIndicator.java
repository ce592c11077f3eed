package com.ralvevex.app4023.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot drawn in full and the
 * others faded. It follows page changes and changes of the adapter's page count.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;
    private static final int UNSELECTED_ALPHA = 102;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private Drawable mSelectedDrawable;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        mSelectedDrawable = dot;
    }

    /**
     * The drawable of the current page's dot; the other dots are copies of it, faded. Without an
     * intrinsic size the dots are 6 dp across.
     */
    public void setSelectedIndicatorDrawable(Drawable drawable) {
        mSelectedDrawable = drawable;
        createDots();
    }

    /**
     * May be called again for the same or another pager; the listeners move to the new one and
     * to its current adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = viewPager;
        mAdapter = viewPager.getAdapter();
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        createDots();
    }

    private void createDots() {
        removeAllViews();
        if (mViewPager == null || mAdapter == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (DOT_MARGIN_DP * density);
        int width = mSelectedDrawable.getIntrinsicWidth() > 0 ? mSelectedDrawable.getIntrinsicWidth() : (int) (DOT_SIZE_DP * density);
        int height = mSelectedDrawable.getIntrinsicHeight() > 0 ? mSelectedDrawable.getIntrinsicHeight() : (int) (DOT_SIZE_DP * density);
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(width, height);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        updateSelection(mViewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            Drawable.ConstantState state = mSelectedDrawable.getConstantState();
            Drawable drawable = state != null ? state.newDrawable(getResources()).mutate() : mSelectedDrawable;
            if (i != position) {
                drawable.setAlpha(UNSELECTED_ALPHA);
            }
            getChildAt(i).setBackground(drawable);
        }
    }
}
