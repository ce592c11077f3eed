/*
 * Fills a scrolling area with either a circular progress indicator or a no-items text, and
 * showLoading and showText switch between them. Both children stay inflated: each method makes one
 * visible and the other invisible.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {

    private static final String TAG = PlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private TextView mTextView;

    public PlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlaceholderView(Context context) {
        super(context);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View root = inflate(getContext(), R.layout.placeholder_layout, this);
        mProgressBar = root.findViewById(R.id.progress_bar);
        mTextView = root.findViewById(R.id.no_items_holder);
        // Stretches the inflated content to the scroll view's height, so it fills the visible area
        // even when it is shorter.
        setFillViewport(true);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    public void showText() {
        mTextView.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden child's space, so switching between the two
        // states does not change the layout size.
        mProgressBar.setVisibility(INVISIBLE);
    }

    public void showLoading() {
        mTextView.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);
    }
}
