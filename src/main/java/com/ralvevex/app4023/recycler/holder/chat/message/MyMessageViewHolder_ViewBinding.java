/*
 * Connects MyMessageViewHolder's seven view fields to its layout and routes retry-button clicks to
 * onRetryClicked. Every lookup is required, so a layout missing one of these IDs, or holding a
 * view of another type, fails during binding rather than later in bind. The retry button is
 * fetched once and serves as both the ImageView field and the click target. Its reference is kept
 * so that unbind can detach the listener.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MyMessageViewHolder_ViewBinding implements Unbinder {

    private MyMessageViewHolder target;

    private View retryButtonView;

    @UiThread
    public MyMessageViewHolder_ViewBinding(final MyMessageViewHolder target, View source) {
        this.target = target;

        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", TextView.class);
        target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'",
                RecyclerView.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
        target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
        retryButtonView = view;
        // DebouncingOnClickListener ignores taps that come in quick succession, so a double tap on
        // retry sends one callback.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyMessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before releasing anything makes a repeated unbind throw. Every bound
        // field is then nulled and the retry listener removed, so the view no longer calls into
        // the holder.
        this.target = null;

        target.mMessageContainer = null;
        target.mMessageTextView = null;
        target.mImageVideoRecycler = null;
        target.mFileRecycler = null;
        target.mAudioRecycler = null;
        target.mMessageDate = null;
        target.mRetryButton = null;

        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }

}
