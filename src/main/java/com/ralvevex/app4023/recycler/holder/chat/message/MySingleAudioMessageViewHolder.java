/*
 * Renders a sent chat message whose content is a single audio attachment. It is shown as a medium
 * AudioView in a brand-colored bubble, with the usual date and retry status. The holder listens to
 * its own AudioView: play/pause clicks go to the adapter callback with the message's first
 * attachment, and afterwards the view is re-synced from that attachment's isPlaying flag. Retry
 * taps forward the stored message. The attachment is never cached; each use reads it again from
 * the message.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app4023.view.audioplayer.AudioPlayerState;
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class MySingleAudioMessageViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.message_container)
    View mMessageView;

    @BindView(R.id.audio_view)
    AudioView mAudioView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    private ChatMessage mMessage;

    public MySingleAudioMessageViewHolder(View view, MenuController menuController,
                                          ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // The listener is set once for the holder's lifetime. onPlayPauseClicked reads mMessage,
        // so it depends on bind having run.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage model) {
        mMessage = model;

        GradientDrawable drawable = (GradientDrawable) mMessageView.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }

        // bind calls displayName on this result without a null check, so it expects a message that
        // carries at least one attachment.
        ServerAttachment attachment = model.firstAttachment();
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mMenuController.getBrandColor());
        mAudioView.setTitleColor(Color.WHITE);
        mAudioView.setProgressBarColor(Color.WHITE);
        mAudioView.setTitle(attachment.displayName());
        // updateAudioState reads mMessage, which is why the message is stored at the top of bind.
        updateAudioState();

        ChatMessageStatusHelper.initStatus(model, mMessageDate, mRetryButton, mMenuController.getBrandColor());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        // Passes the AudioView and its state with the attachment, so the adapter can act on
        // playback for this exact view.
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mMessage.firstAttachment(), mAudioView, state);
        // Runs after the callback so the view reflects the attachment's isPlaying value once the
        // adapter has handled the click.
        updateAudioState();
    }

    private void updateAudioState() {
        if (mMessage.firstAttachment().isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }

}
