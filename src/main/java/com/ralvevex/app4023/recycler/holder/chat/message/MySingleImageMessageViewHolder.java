/*
 * Shows a chat message made of one image attachment. bind loads the attachment's file into the
 * image view through the menu controller's image downloader, with a placeholder drawable, and
 * passes the date and retry state to ChatMessageStatusHelper. Tapping the image opens it full
 * screen, and tapping retry hands the message to the adapter's callback.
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

public class MySingleImageMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_message)
    ImageView mImageView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    /**
     * Set by bind and read by both click handlers, so the handlers assume bind has already run.
     */
    private ChatMessage mMessage;

    public MySingleImageMessageViewHolder(View itemView, MenuController menuController,
            ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        // The row shows the attachment's file itself; the video row loads the thumbnail instead.
        String imageName = message.firstAttachment().fileName();
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageName,
                R.drawable.image_placeholder, mImageView);

        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton,
                mMenuController.getBrandColor());
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the on-screen image view together with the same file name that bind loaded into
        // it.
        mMenuController.getNavigationController().goImageFullScreen(mImageView,
                mMessage.firstAttachment().fileName());
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Hands the currently bound message to the adapter's retry callback.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
