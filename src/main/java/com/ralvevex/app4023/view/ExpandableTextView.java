/*
 * Shows a text block collapsed to a few lines, with a separate expand view that appears only while
 * the inflated text view lays out to more than three lines and has not been expanded. A pre-draw
 * listener on the text view checks that visibility again before every frame. A click listener
 * shared by the text and the expand view animates maxLines up to the full line count.
 * restoreExpand returns to the collapsed state, and setText replaces the content and passes the
 * text view to the link helper.
 */
package com.ralvevex.app4023.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.TextViewLinkUtils;

public class ExpandableTextView extends LinearLayout {

    private final static int MAX_VISIBLE_LINE_COUNT = 3;
    private static final String MAX_LINES = "maxLines";
    private static final int DURATION = 100; //value in milliseconds

    private NoScrollTextView mTextView;
    private TextView mExpandView;
    private boolean isExpandClicked = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // getLayout() is read on every pre-draw, and returning true lets the frame go ahead.
            // After an expand click the flag keeps the expand view gone, even though the line
            // count still exceeds three.
            if (mTextView.getLayout().getLineCount() > MAX_VISIBLE_LINE_COUNT && !isExpandClicked) {
                mExpandView.setVisibility(View.VISIBLE);
            } else {
                mExpandView.setVisibility(View.GONE);
            }
            return true;
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only while maxLines is at most 3. Once the animation has raised it, further
            // clicks do nothing until restoreExpand resets it.
            if (mTextView.getMaxLines() <= MAX_VISIBLE_LINE_COUNT) {
                isExpandClicked = true;
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                animateTextView(mTextView, mTextView.getLineCount());
            }
        }
    };

    private void animateTextView(TextView tv, int numLines) {
        // Animates the maxLines property by name through its setter over 100 ms, for example from
        // 3 up to 8 for an eight-line text, so the view grows line by line.
        ObjectAnimator.ofInt(tv, MAX_LINES, numLines).setDuration(DURATION).start();
    }

    private void init() {
        setOrientation(VERTICAL);
        final View root = inflate(getContext(), R.layout.content_expandable_text, this);
        mTextView = root.findViewById(R.id.user_comment);
        mExpandView = root.findViewById(R.id.show_more_btn);
        mTextView.setOnClickListener(mOnClickListener);
        mExpandView.setOnClickListener(mOnClickListener);

        mTextView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init already registered the listener on this observer, so removing it before adding
        // keeps a single registration each time the view is attached again.
        mTextView.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
        mTextView.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);
        super.onDetachedFromWindow();
    }

    public void restoreExpand() {
        isExpandClicked = false;
        // Sets maxLines directly, without animation. On the next pre-draw the expand view is
        // hidden again if the text fits in three lines.
        mTextView.setMaxLines(MAX_VISIBLE_LINE_COUNT);
        mExpandView.setVisibility(View.VISIBLE);
    }

    public void setText(String string) {
        mTextView.setText(string);
        TextViewLinkUtils.makeTextViewClickable(mTextView);
    }
}
