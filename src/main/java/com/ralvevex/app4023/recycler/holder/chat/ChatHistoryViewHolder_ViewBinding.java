/*
 * Connects a ChatHistoryViewHolder to its row layout. The constructor looks up the four views by
 * id and assigns them directly to the holder's package-private fields. It then puts a debounced
 * click listener on the root view that calls onRootClicked. unbind undoes all of this and may run
 * only once.
 */
package com.ralvevex.app4023.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatHistoryViewHolder_ViewBinding implements Unbinder {

    /**
     * The holder being filled. unbind sets it to null, which marks the bindings as cleared.
     */
    private ChatHistoryViewHolder target;

    private View rootView;

    @UiThread
    public ChatHistoryViewHolder_ViewBinding(final ChatHistoryViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted field name appears in that message.
        target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.user_comment, "field 'mMessage'", TextView.class);
        target.mNewMessagesCountView = Utils.findRequiredViewAsType(source, R.id.new_messages_count, "field 'mNewMessagesCountView'", TextView.class);

        rootView = Utils.findRequiredView(source, R.id.root, "method 'onRootClicked'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap opens the chat only once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRootClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHistoryViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserLogoView = null;
        target.mUserNameView = null;
        target.mMessage = null;
        target.mNewMessagesCountView = null;

        // Removing the listener means the root view no longer refers back to the holder.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
