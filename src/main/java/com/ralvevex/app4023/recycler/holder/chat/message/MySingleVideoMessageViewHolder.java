/*
 * Shows a chat message made of one video attachment as a still picture. bind loads the
 * attachment's thumbnail into the image view with a placeholder and passes the date and retry
 * state to ChatMessageStatusHelper. Tapping the picture opens the video full screen, and tapping
 * retry reports the message to the adapter's callback.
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
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.util.ChatMessageStatusHelper;

public class MySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_message)
    ImageView mImageView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    /**
     * Kept from the last bind; both click handlers read it, so a tap before bind would find it
     * null.
     */
    private ChatMessage mMessage;

    public MySingleVideoMessageViewHolder(View itemView, MenuController menuController,
            ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        // Only the thumbnail is fetched for the row; the video file name is used only when the
        // picture is tapped.
        String imageName = message.firstAttachment().thumbnail();
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                R.drawable.image_placeholder, mImageView);

        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton,
                mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Sends both names, so the full-screen view gets the thumbnail already shown as well as
        // the video file.
        mMenuController.getNavigationController().goVideoFullScreen(mImageView,
                mMessage.firstAttachment().thumbnail(), mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Reports the currently bound message to the adapter's retry callback.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
