/*
 * Tracks which item of a LinearLayoutManager list sits in the middle band of the RecyclerView's
 * height and reports changes to an optional listener. On the first scroll callback it measures the
 * band and caches the layout manager. Each scroll then scans the visible items top to bottom. The
 * first item whose centre lies inside the band becomes focused, and the loss of the old position
 * is reported before the gain of the new one.
 */
package com.ralvevex.app4023.recycler.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.util.Logger;

public class RecyclerScrollFocusListener extends RecyclerView.OnScrollListener {

    public static final String TAG = RecyclerScrollFocusListener.class.getName();

    public interface OnFocusScrollListener {
        void onFocusReached(int position);

        void onFocusLost(int position);

    }

    private volatile boolean mIsInitialized = false;
    private volatile int mCurrentFocusedPosition = -1;

    private double mCenterAreaFrom;
    private double mCenterAreaTo;

    private LinearLayoutManager mManager;

    private OnFocusScrollListener mOnFocusScrollListener;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!mIsInitialized) {
            // The band is computed once, from the height at the first scroll. For example, a
            // 1000px list gives a center of 500 and a band from 300 to 700.
            int center = recyclerView.getHeight() / 2;
            mCenterAreaFrom = center - (center * 0.4); // 30% - 70% of the height
            mCenterAreaTo = center + (center * 0.4);
            // The layout manager must be a LinearLayoutManager, or this cast throws.
            mManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            mIsInitialized = true;
        }
        int posFirst = mManager.findFirstVisibleItemPosition();
        int posLast = mManager.findLastVisibleItemPosition();
        // A position of -1 means no item is visible, as with an empty adapter, so nothing changes.
        if (posFirst == -1 || posLast == -1) {
            return;
        }
        for (int i = posFirst; i <= posLast; i++) {
            View v = mManager.findViewByPosition(i);
            int viewCenter = v.getTop() + (v.getHeight() / 2);
            // Both bounds are exclusive. If no item centre falls inside the band, the previous
            // focus is kept.
            if (mCenterAreaFrom < viewCenter && viewCenter < mCenterAreaTo) {
                if (mCurrentFocusedPosition != i) {
                    // -1 means nothing was focused yet, so no loss is reported for it.
                    if (mCurrentFocusedPosition != -1)
                        notifyOnFocusLost(mCurrentFocusedPosition);
                    mCurrentFocusedPosition = i;
                    notifyOnFocusReached(mCurrentFocusedPosition);
                }
                break;
            }
        }
    }

    public int getFocusedPosition() {
        return mCurrentFocusedPosition;
    }

    private void notifyOnFocusReached(int position) {
        Logger.v(TAG, "notifyOnFocusReached, position " + position);
        if (mOnFocusScrollListener != null)
            mOnFocusScrollListener.onFocusReached(position);
    }

    private void notifyOnFocusLost(int position) {
        Logger.v(TAG, "notifyOnFocusReached, position " + position);
        if (mOnFocusScrollListener != null)
            mOnFocusScrollListener.onFocusLost(position);
    }

    public OnFocusScrollListener getOnFocusScrollListener() {
        return mOnFocusScrollListener;
    }

    public void setOnFocusScrollListener(OnFocusScrollListener onFocusScrollListener) {
        mOnFocusScrollListener = onFocusScrollListener;
    }

}
