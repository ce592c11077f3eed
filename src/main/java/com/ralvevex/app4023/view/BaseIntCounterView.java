/*
 * Provides a reusable minus/plus counter whose layout is supplied by subclasses through
 * getLayoutRes; that layout must contain decrease_button, increase_button and counter views.
 * Clicks change the value by one, redraw it and report the step to an optional listener, while
 * setCounter changes it silently. updateCounter keeps the value at zero or above and hides the
 * minus button at zero, so the count cannot drop below zero.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.Logger;

public abstract class BaseIntCounterView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = BaseIntCounterView.class.getSimpleName();

    /**
     * Optional; while it is null, clicks only update the display.
     */
    private OnCounterChangedListener mOnCounterChangedListener;

    private int mCounter = 0;
    private ImageView mDecreaseButton;
    private TextView mCounterText;
    private ImageView mIncreaseButton;

    public interface OnCounterChangedListener {
        /**
         * @param difference values: +1 or -1
         */
        void onCounterChanged(int difference);
    }

    public BaseIntCounterView(Context context) {
        super(context);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseIntCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the base constructors through init, before a subclass's own field initializers
     * run. It must therefore return a value that does not depend on subclass fields.
     */
    @LayoutRes
    protected abstract int getLayoutRes();

    protected void init() {
        Logger.v(TAG, "init");
        View rootView = inflate(getContext(), getLayoutRes(), this);
        mDecreaseButton = rootView.findViewById(R.id.decrease_button);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton = rootView.findViewById(R.id.increase_button);
        mCounterText = rootView.findViewById(R.id.counter);
        // Both buttons share this view as their click listener, and onClick tells them apart by
        // id.
        rootView.findViewById(R.id.increase_button).setOnClickListener(this);
    }

    /**
     * Enabling shows the minus button only when the count is positive, matching the rule in
     * updateCounter. Disabling hides both buttons but keeps their space, since INVISIBLE is used
     * rather than GONE.
     */
    public void setCanEdit(boolean canEdit) {
        if (canEdit) {
            if (mCounter > 0) {
                mDecreaseButton.setVisibility(VISIBLE);
            }
            mIncreaseButton.setVisibility(VISIBLE);
        } else {
            mDecreaseButton.setVisibility(INVISIBLE);
            mIncreaseButton.setVisibility(INVISIBLE);
        }
    }

    public void setCounterColor(int counterColor) {
        mCounterText.setTextColor(counterColor);
    }

    /**
     * Does not notify the listener. Values below zero are stored as 0 by updateCounter, so
     * setCounter(-3) shows 0.
     */
    public void setCounter(int counter) {
        mCounter = counter;
        updateCounter();
    }

    public void setOnCounterChangedListener(OnCounterChangedListener onCounterChangedListener) {
        mOnCounterChangedListener = onCounterChangedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.decrease_button:
                mCounter--;
                updateCounter();
                // Reports -1 after the value has been redrawn. At zero the minus button is hidden,
                // so a click normally comes from a positive count.
                notifyCounterChanged(-1);
                break;
            case R.id.increase_button:
                mCounter++;
                updateCounter();
                notifyCounterChanged(+1);
                break;
        }
    }

    private void updateCounter() {
        Logger.v(TAG, "updateCounter, mCounter " + mCounter + ", mOnCounterChangedListener " + mOnCounterChangedListener);
        if (mCounter <= 0) {
            mCounter = 0;
            mDecreaseButton.setVisibility(INVISIBLE);
        } else {
            mDecreaseButton.setVisibility(VISIBLE);
        }
        mCounterText.setText(Integer.toString(mCounter));
    }

    private void notifyCounterChanged(int difference) {
        if (mOnCounterChangedListener != null) {
            mOnCounterChangedListener.onCounterChanged(difference);
        }
    }
}
