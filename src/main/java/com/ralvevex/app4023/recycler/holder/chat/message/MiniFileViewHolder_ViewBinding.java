/*
 * Wires MiniFileViewHolder to its layout by ButterKnife's conventions. The icon and name views are
 * found by ID with type checks, the grey text color is resolved from the source context, and a
 * click listener on the message container calls onMessageClicked. The container reference is kept
 * only so that unbind can detach that listener.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MiniFileViewHolder_ViewBinding implements Unbinder {

    private MiniFileViewHolder target;

    private View messageContainerView;

    @UiThread
    public MiniFileViewHolder_ViewBinding(final MiniFileViewHolder target, View source) {
        this.target = target;

        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        messageContainerView = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // rapid double tap does not start two downloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });
        target.mGreyTextColor = ContextCompat.getColor(source.getContext(), R.color.chat_sb_msg_text);
    }

    @CallSuper
    @Override
    public void unbind() {
        MiniFileViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFolderIcon = null;
        target.mFileNameView = null;

        // Removing the listener stops the container from calling into the released holder. A
        // second unbind throws because target is already null.
        messageContainerView.setOnClickListener(null);
        messageContainerView = null;
    }

}
