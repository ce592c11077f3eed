/*
 * Connects MiniAudioViewHolder's annotated fields to the row layout by ButterKnife's binding
 * convention. The constructor looks up the container and the AudioView by ID, failing if either is
 * absent or of the wrong type, and resolves both grey colors from the source view's context.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class MiniAudioViewHolder_ViewBinding implements Unbinder {

    private MiniAudioViewHolder target;

    @UiThread
    public MiniAudioViewHolder_ViewBinding(MiniAudioViewHolder target, View source) {
        this.target = target;

        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
        Context context = source.getContext();
        target.mGreyBg = ContextCompat.getColor(context, R.color.chat_sb_msg_bg);
        target.mGreyTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @CallSuper
    @Override
    public void unbind() {
        MiniAudioViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of touching a released holder.
        // Only the view references are nulled, because the color fields are plain ints.
        this.target = null;

        target.mMessageContainer = null;
        target.mAudioView = null;
    }

}
