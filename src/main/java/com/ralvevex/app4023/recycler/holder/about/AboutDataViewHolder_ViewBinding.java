/*
 * Connects AboutDataViewHolder's annotated fields and its click handler to the views in a row, and
 * undoes that on unbind. ButterKnife.bind in the holder's constructor builds this object, which
 * looks up each id under the given source view. The quoted description strings only appear in the
 * error raised when a required view is missing or has the wrong type.
 */
package com.ralvevex.app4023.recycler.holder.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class AboutDataViewHolder_ViewBinding implements Unbinder {
    private AboutDataViewHolder target;

    private View aboutSectionView;

    @UiThread
    public AboutDataViewHolder_ViewBinding(final AboutDataViewHolder target, View source) {
        this.target = target;

        View view;
        target.mSectionIv = Utils.findRequiredViewAsType(source, R.id.section_logo_iv, "field 'mSectionIv'", ImageView.class);
        target.mSectionNameTv = Utils.findRequiredViewAsType(source, R.id.section_name_tv, "field 'mSectionNameTv'", TextView.class);
        target.mDataListTv = Utils.findRequiredViewAsType(source, R.id.data_list_tv, "field 'mDataListTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_section, "method 'onSectionClicked'");
        aboutSectionView = view;
        // The debouncing listener drops clicks that arrive before the main thread runs the
        // re-enable step it posts, so a fast double tap calls onSectionClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSectionClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutDataViewHolder target = this.target;
        // A second unbind throws instead of doing nothing. Clearing target first marks the binding
        // as spent.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSectionIv = null;
        target.mSectionNameTv = null;
        target.mDataListTv = null;

        aboutSectionView.setOnClickListener(null);
        aboutSectionView = null;
    }
}
