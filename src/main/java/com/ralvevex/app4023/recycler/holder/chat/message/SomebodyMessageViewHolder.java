/*
 * Shows a message written by another chat member: the sender's picture, an optional text body, the
 * creation time and three attachment recyclers. The recyclers are set up by
 * MiniAttachmentsRecyclerInitHelper. Unlike the single-attachment rows, it has no retry button.
 * Tapping the sender's picture opens that member's profile only when the member is a client. The
 * audio callback given to the constructor is passed on to the attachment helper on every bind.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.MemberType;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;

public class SomebodyMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.message)
    TextView mMessageTextView;

    @BindView(R.id.image_video_recycler)
    RecyclerView mImageVideoRecycler;

    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;

    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    /**
     * Set by bind and read by the logo tap, which therefore assumes bind has already run.
     */
    private ChatMessage mMessage;

    public SomebodyMessageViewHolder(View itemView, MenuController menuController,
            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String imageName = message.owner().imageName();
        // Members with no image name get the user placeholder straight away. Otherwise the picture
        // is downloaded, with the general image placeholder shown in the meantime.
        if (Utils.isEmpty(imageName)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                    R.drawable.image_placeholder, mUserLogo);
        }

        String body = message.body();
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier message that had no body.
        if (Utils.isEmpty(body)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(message.body());
        }

        // The time shown comes from the message's creation time, formatted by TimeUtils.
        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));

        // Each bind hands the current message, the menu controller, all three recyclers and the
        // audio callback to the helper.
        MiniAttachmentsRecyclerInitHelper.init(message, mMenuController, false,
                mImageVideoRecycler, mFileRecycler, mAudioRecycler, mOnAudioPlayPauseClicked);
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        // Reads the owner of the last bound message, not the one that was current when the row was
        // created.
        ChatMember messageOwner = mMessage.owner();
        // Owners of any other member type are ignored, so tapping their picture does nothing.
        if (messageOwner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(messageOwner.id());
        }
    }
}
