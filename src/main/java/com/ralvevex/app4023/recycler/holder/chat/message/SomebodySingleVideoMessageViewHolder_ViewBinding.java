/*
 * Hooks SomebodySingleVideoMessageViewHolder up to its layout. The constructor stores the avatar,
 * thumbnail and date views in the holder by id. It gives the avatar and thumbnail debounced click
 * listeners that call onUserLogoClicked and onImageClicked. unbind reverses this, and it may be
 * called only once.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class SomebodySingleVideoMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleVideoMessageViewHolder target;

    private View mUserLogoView;
    private View mImageMessageView;

    @UiThread
    public SomebodySingleVideoMessageViewHolder_ViewBinding(final SomebodySingleVideoMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws when user_logo is missing; the quoted text is used in that error and names the
        // field and method it serves.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        mUserLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        // The thumbnail view is reused for both the mImageView field and the click listener, so
        // one lookup serves both.
        view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
        mImageMessageView = view;
        // Taps go to onImageClicked, which opens the video full screen; debouncing ignores repeats
        // that arrive before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleVideoMessageViewHolder target = this.target;
        // Throws on a repeated unbind, since target is set to null immediately after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mImageView = null;
        target.mMessageDate = null;

        // Both listeners are removed because each one still refers to the holder through target.
        mUserLogoView.setOnClickListener(null);
        mUserLogoView = null;
        mImageMessageView.setOnClickListener(null);
        mImageMessageView = null;
    }
}
