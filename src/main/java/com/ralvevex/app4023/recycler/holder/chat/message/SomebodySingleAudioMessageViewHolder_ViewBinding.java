/*
 * Wires SomebodySingleAudioMessageViewHolder to its layout. The constructor finds each required
 * view by id, stores it in the holder's fields, hooks the avatar click to onUserLogoClicked and
 * resolves the text colour; unbind undoes all of this. The avatar view is also kept here so that
 * unbind can detach its listener.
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
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleAudioMessageViewHolder target;

    private View mUserLogoView;

    @UiThread
    public SomebodySingleAudioMessageViewHolder_ViewBinding(final SomebodySingleAudioMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the quoted text names the
        // field and the method for that error message.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        mUserLogoView = view;
        // A ButterKnife debouncing listener, which ignores further taps that arrive before the
        // first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);

        Context context = source.getContext();
        // The colour is read through the item view's context; ContextCompat.getColor also works on
        // API levels before 23.
        target.mTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleAudioMessageViewHolder target = this.target;
        // A second unbind fails fast: target is set to null just below, so a null here means the
        // bindings were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserLogo = null;
        target.mAudioView = null;
        target.mMessageDate = null;

        // Removing the listener drops the anonymous listener's reference to the holder via target.
        mUserLogoView.setOnClickListener(null);
        mUserLogoView = null;
    }
}
