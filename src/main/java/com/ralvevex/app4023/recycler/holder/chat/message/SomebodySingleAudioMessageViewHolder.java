/*
 * Shows a chat message from another member whose first attachment is audio. bind keeps the message
 * in mMessage, loads the sender avatar, tints the AudioView with one colour, and sets its title
 * and the send time. Both click handlers read mMessage, so bind must run before either can fire.
 * Play/pause taps go to the adapter callback, and the view is then re-synced from the attachment's
 * playing flag.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.MemberType;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.audioplayer.AudioPlayerState;
import com.ralvevex.app4023.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder extends RecyclerView.ViewHolder
        implements AudioView.OnPlayPauseClickListener {

    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.audio_view)
    AudioView mAudioView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    /**
     * One colour, applied to the play/pause control, the progress bar and the title, so the audio
     * control matches the bubble text.
     */
    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    /**
     * Set by bind and replaced each time RecyclerView reuses this holder for another message.
     */
    private ChatMessage mMessage;

    public SomebodySingleAudioMessageViewHolder(View itemView,
                                                MenuController menuController,
                                                ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
        // The holder itself is the listener, so every play/pause tap on the view reaches
        // onPlayPauseClicked.
        mAudioView.setOnPlayPauseClickListener(this);
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String ownerImage = message.owner().imageName();
        // An empty image name gets the user placeholder. A non-empty one is downloaded into
        // mUserLogo, with the generic image placeholder shown until it loads.
        if (Utils.isEmpty(ownerImage)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(ownerImage,
                    R.drawable.image_placeholder,
                    mUserLogo);
        }

        ServerAttachment attachment = message.firstAttachment();
        mAudioView.setSize(AudioView.Size.MEDIUM);
        mAudioView.setPlayPauseColor(mTextColor);
        mAudioView.setProgressBarColor(mTextColor);
        mAudioView.setTitleColor(mTextColor);
        mAudioView.setTitle(attachment.displayName());
        // Needed on every bind because a reused AudioView may still show the play state of the
        // previous message.
        updateAudioState();
        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Only CLIENT owners open a profile; avatar taps for any other member type do nothing.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @Override
    public void onPlayPauseClicked(AudioPlayerState state) {
        mOnAudioPlayPauseClicked.onPlayPauseClicked(mMessage.firstAttachment(),
                mAudioView, state);
        // Reads the playing flag again after the callback, so the view ends up showing whatever
        // state the callback left on the attachment.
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
