/*
 * Abstract LinearLayout base for the feed post views: its three constructors pass straight to
 * LinearLayout, and each subclass implements bindModel to fill itself from a FeedModel, which also
 * receives a SparseBooleanArray and the item position.
 */
package com.ralvevex.app4023.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;

import com.ralvevex.app4023.model.feed.FeedModel;

public abstract class BaseFeedView extends LinearLayout {

    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindModel(FeedModel feedModel, SparseBooleanArray collapseStatus, int position);
}
