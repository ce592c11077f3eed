/*
 * Shows a scrolling placeholder that switches between a loading spinner and a start-chat button,
 * with one colour applied to both.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ChatPlaceholderView extends ScrollView {

    private static final String TAG = ChatPlaceholderView.class.getSimpleName();

    private CircularProgressView mProgressBar;
    private CircularProgressButton mButton;

    public ChatPlaceholderView(Context context) {
        super(context);
        init();
    }

    public ChatPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        View rootView = inflate(getContext(), R.layout.chat_placeholder_layout, this);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mButton = rootView.findViewById(R.id.start_chat);
        // Lets the inflated layout stretch to the full viewport height when its content is
        // shorter.
        setFillViewport(true);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
        // The button gets the same colour as its stroked style, keeping it in step with the
        // spinner.
        mButton.setStrokedStyle(color);
    }

    public void showButton() {
        mButton.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps both views laid out, so switching between the two
        // states does not change the layout.
        mProgressBar.setVisibility(INVISIBLE);
    }

    public void showLoading() {
        mButton.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);
    }
}
