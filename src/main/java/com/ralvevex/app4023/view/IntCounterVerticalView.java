/*
 * Vertical form of the int counter view: it supplies its own layout resource and sets vertical
 * orientation before passing control to the base class init.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app4023.R;

public class IntCounterVerticalView extends BaseIntCounterView {

    private static final String TAG = IntCounterVerticalView.class.getSimpleName();

    public IntCounterVerticalView(Context context) {
        super(context);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.content_int_counter_vertical;
    }

    @Override
    protected void init() {
        // Orientation is set before super.init() so that it is already in place when the base
        // class runs its setup.
        setOrientation(VERTICAL);
        super.init();
    }
}
