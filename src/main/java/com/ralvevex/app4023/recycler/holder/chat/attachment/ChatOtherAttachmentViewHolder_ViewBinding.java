/*
 * Connects a ChatOtherAttachmentViewHolder to its layout. The constructor stores the file name
 * text, progress area and done overlay in the holder's fields. It also sets a debounced listener
 * on the remove button that calls onAttachmentRemoveClicked. unbind nulls those fields and
 * detaches the listener, and a second call throws.
 */
package com.ralvevex.app4023.recycler.holder.chat.attachment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ChatOtherAttachmentViewHolder_ViewBinding implements Unbinder {

    private ChatOtherAttachmentViewHolder target;

    /**
     * Kept so that unbind can detach the listener it set.
     */
    private View buttonRemoveView;

    @UiThread
    public ChatOtherAttachmentViewHolder_ViewBinding(final ChatOtherAttachmentViewHolder target, View source) {
        this.target = target;

        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        // There is no type check because the field is a plain View, but the call still throws
        // IllegalStateException when the id is missing.
        target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
        target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");

        buttonRemoveView = Utils.findRequiredView(source, R.id.button_remove, "method 'onAttachmentRemoveClicked'");
        // Debouncing drops repeat taps until the main thread re-enables the listener, so a burst
        // of taps sends a single delete request.
        buttonRemoveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachmentRemoveClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatOtherAttachmentViewHolder target = this.target;
        // target becomes null only after an earlier unbind, so a double unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFileNameView = null;
        target.mProgressView = null;
        target.mUploadDoneOverlay = null;

        buttonRemoveView.setOnClickListener(null);
        buttonRemoveView = null;
    }
}
