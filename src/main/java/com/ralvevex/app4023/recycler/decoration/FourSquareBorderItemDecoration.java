package com.ralvevex.app4023.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.R;

/**
 * Frames every item of a vertical list on all four sides with the divider drawable. Neighbouring
 * items share the line between them, so every line is one divider thick: the first item gets a
 * top line and every item a bottom line.
 */
public class FourSquareBorderItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mThickness;

    public FourSquareBorderItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
        // A divider without an intrinsic height still draws a 1 px line.
        mThickness = Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getChildAdapterPosition(view) == 0 ? mThickness : 0;
        outRect.set(mThickness, top, mThickness, mThickness);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin - mThickness;
            int right = child.getRight() + params.rightMargin + mThickness;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;

            if (parent.getChildAdapterPosition(child) == 0) {
                drawLine(c, left, top - mThickness, right, top);
            }
            drawLine(c, left, bottom, right, bottom + mThickness);
            drawLine(c, left, top, left + mThickness, bottom);
            drawLine(c, right - mThickness, top, right, bottom);
        }
    }

    private void drawLine(Canvas c, int left, int top, int right, int bottom) {
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }
}
