/*
 * Binds MiniVideoViewHolder's image and overlay views to the layout by ID and routes clicks on the
 * image to onImageClicked. The image is looked up once and used both as the typed field, which
 * castView checks, and as the click target, whose reference is kept for unbind.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MiniVideoViewHolder_ViewBinding implements Unbinder {

    private MiniVideoViewHolder target;

    private View imageView;

    @UiThread
    public MiniVideoViewHolder_ViewBinding(final MiniVideoViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
        imageView = view;
        // Debouncing keeps a rapid double tap from opening the gallery twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        target.mVideoOverlay = Utils.findRequiredView(source, R.id.video_overlay, "field 'mVideoOverlay'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MiniVideoViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind throw. The image's listener is removed so it
        // no longer calls into the holder.
        this.target = null;

        target.mImageView = null;
        target.mVideoOverlay = null;

        imageView.setOnClickListener(null);
        imageView = null;
    }

}
