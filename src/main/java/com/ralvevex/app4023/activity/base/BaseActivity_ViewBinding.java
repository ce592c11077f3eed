/*
 * Resolves the colorPrimary resource into BaseActivity.mPrimaryColor, the fallback used by
 * getBrandColor. Every constructor ends in the Context variant, and with no views bound, unbind
 * has nothing to release.
 */
package com.ralvevex.app4023.activity.base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.ralvevex.app4023.R;

public class BaseActivity_ViewBinding implements Unbinder {

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target) {
        // The activity is itself a Context, so it serves as both target and color source.
        this(target, target);
    }

    @Deprecated
    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public BaseActivity_ViewBinding(BaseActivity target, Context context) {
        target.mPrimaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @CallSuper
    @Override
    public void unbind() {
    }
}
