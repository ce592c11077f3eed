/*
 * Renders a chat message sent by the current user: a brand-colored bubble with optional text, a
 * status line with a date and a retry button, and three nested recyclers for image/video, file and
 * audio attachments. bind stores the message, colors and fills the views, then hands the recyclers
 * and the audio callback to MiniAttachmentsRecyclerInitHelper. A retry tap forwards the stored
 * message to the adapter's retry callback.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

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
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app4023.recycler.util.MiniAttachmentsRecyclerInitHelper;
import com.ralvevex.app4023.util.Utils;

public class MyMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_container)
    View mMessageContainer;

    @BindView(R.id.message_text)
    TextView mMessageTextView;

    @BindView(R.id.image_video_recycler)
    RecyclerView mImageVideoRecycler;

    @BindView(R.id.file_recycler)
    RecyclerView mFileRecycler;

    @BindView(R.id.audio_recycler)
    RecyclerView mAudioRecycler;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    private ChatMessage mMessage;

    public MyMessageViewHolder(View view, MenuController menuController,
                               ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked,
                               ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    public void bind(ChatMessage model) {
        mMessage = model;

        // The cast requires the background to be a GradientDrawable. A missing background is
        // skipped; otherwise its fill becomes the brand color.
        GradientDrawable drawable = (GradientDrawable) mMessageContainer.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }

        String messageText = model.body();
        if (Utils.isEmpty(messageText)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because holders are reused. A holder last bound
            // to an empty message would otherwise keep its text hidden.
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(model.body());
        }

        // Status display is handed off with the message, the date and retry views, and the brand
        // color.
        ChatMessageStatusHelper.initStatus(model, mMessageDate, mRetryButton, mMenuController.getBrandColor());

        MiniAttachmentsRecyclerInitHelper.init(model, mMenuController, true, mImageVideoRecycler, mFileRecycler,
                mAudioRecycler, mOnAudioPlayPauseClicked);
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Uses the message stored by the latest bind, so a recycled holder retries the message it
        // currently shows.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }

}
