/*
 * Connects SomebodySingleFileMessageViewHolder to its layout. The constructor looks up the avatar,
 * date, folder icon and file name views by id and stores them in the holder's fields. It attaches
 * click listeners to the avatar and to the message container, and resolves the text colour. unbind
 * clears those fields and both listeners. The container is only a click target, so it has no
 * holder field and is tracked here alone.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.content.Context;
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

public class SomebodySingleFileMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleFileMessageViewHolder target;

    private View mUserLogoView;
    private View mMessageContainerView;

    @UiThread
    public SomebodySingleFileMessageViewHolder_ViewBinding(final SomebodySingleFileMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if user_logo is absent from the layout; the text names the field and the method
        // for that message.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        mUserLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        // The container is fetched as a plain View with no cast, because only its click is used.
        view = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        mMessageContainerView = view;
        // Debounced like the avatar listener; taps forward to onMessageClicked, which starts the
        // file download.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });

        Context context = source.getContext();
        target.mTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleFileMessageViewHolder target = this.target;
        // Calling unbind twice throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mMessageDate = null;
        target.mFolderIcon = null;
        target.mFileNameView = null;

        mUserLogoView.setOnClickListener(null);
        mUserLogoView = null;
        // Both kept views must drop their listeners, since each listener otherwise still reaches
        // the holder through target.
        mMessageContainerView.setOnClickListener(null);
        mMessageContainerView = null;
    }
}
