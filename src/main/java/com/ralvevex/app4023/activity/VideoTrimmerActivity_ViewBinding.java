/*
 * Binds the trimmer view of a VideoTrimmerActivity on top of the base binding, which resolves the
 * primary color. The constructor finds the view by id under the given root. unbind nulls the
 * activity field and then calls the base unbind.
 */
package com.ralvevex.app4023.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding extends BaseActivity_ViewBinding {

    private VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
        // With no root given, the window's decor view is searched, so the layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // The quoted field description appears in the error raised when no view with this id
        // exists.
        target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        if (target == null) {
            // A second unbind throws because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mVideoTrimmer = null;

        super.unbind();
    }
}
