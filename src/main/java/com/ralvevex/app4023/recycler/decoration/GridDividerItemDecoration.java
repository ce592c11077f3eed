/*
 * Draws one divider drawable around each laid-out child after the children are drawn, so the lines
 * sit on top of item content. For every child it draws a horizontal band below the child, across
 * the RecyclerView's width inside its padding, and a vertical band just right of the child.
 */
package com.ralvevex.app4023.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public GridDividerItemDecoration(Context context) {
        // Loaded once; the single Drawable is given new bounds and drawn twice for each child.
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int verticalLeft = parent.getPaddingLeft();
        int verticalRight = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: a child bottom of 200, a bottomMargin of 4 and an intrinsic height of 2
            // give a band from 204 to 206.
            int verticalTop = child.getBottom() + params.bottomMargin;
            int verticalBottom = verticalTop + mDivider.getIntrinsicHeight();
            mDivider.setBounds(verticalLeft, verticalTop, verticalRight, verticalBottom);
            mDivider.draw(c);

            // The band starts at the child's right edge, leaving out its right margin, and is as
            // wide as the drawable's intrinsic width.
            int horizontalRight = child.getRight() + mDivider.getIntrinsicWidth();
            int horizontalLeft = horizontalRight - mDivider.getIntrinsicWidth();
            int horizontalTop = child.getTop() + params.topMargin;
            int horizontalBottom = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(horizontalLeft, horizontalTop, horizontalRight, horizontalBottom);
            mDivider.draw(c);
        }
    }
}
