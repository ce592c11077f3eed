/*
 * Shows one audio attachment as a small player inside a chat message row, styled for either a
 * brand-colored or a grey bubble. The constructor binds views through ButterKnife and registers
 * the holder as its AudioView's play/pause listener. bind stores the attachment, applies colors
 * and syncs the play state. Clicks go to the adapter callback, and then the view is re-synced from
 * the attachment's isPlaying flag.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.view.audioplayer.AudioPlayerState;
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class MiniAudioViewHolder extends RecyclerView.ViewHolder implements AudioView.OnPlayPauseClickListener {

    @BindColor(R.color.chat_sb_msg_bg)
    int mGreyBg;

    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    @BindView(R.id.audio_view)
    AudioView mAudioView;

    @BindView(R.id.message_container)
    View mMessageContainer;

    private final MenuController mMenuController;
    private final boolean mIsWhite;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    /**
     * Set on each bind and read by the click handler and updateAudioState, so bind must run before
     * the first play/pause click.
     */
    private ServerAttachment mAttachment;

    public MiniAudioViewHolder(View view, MenuController menuController, boolean isWhite,
            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mIsWhite = isWhite;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ServerAttachment model) {
        mAttachment = model;

        // In white mode the bubble takes the menu controller's brand color and only the title is
        // turned white. Grey mode sets the background, play/pause, progress bar and title colors.
        if (mIsWhite) {
            mMessageContainer.setBackgroundColor(mMenuController.getBrandColor());
            mAudioView.setTitleColor(Color.WHITE);
        } else {
            mMessageContainer.setBackgroundColor(mGreyBg);
            mAudioView.setPlayPauseColor(mGreyTextColor);
            mAudioView.setProgressBarColor(mGreyTextColor);
            mAudioView.setTitleColor(mGreyTextColor);
        }

        updateAudioState();
        mAudioView.setTitle(model.displayName());
        mAudioView.setSize(AudioView.Size.SMALL);
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        // The AudioView and its state go along with the attachment, so the callback can drive
        // playback. The updateAudioState call that follows then mirrors the attachment's isPlaying
        // value after the callback returns.
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mAttachment, mAudioView, state);
        updateAudioState();
    }

    private void updateAudioState() {
        if (mAttachment.isPlaying()) {
            mAudioView.play();
        } else {
            mAudioView.stop();
        }
    }

}
