/*
 * Shows a chat message whose content is one file attachment. bind tints the bubble with the brand
 * colour, shows the attachment's display name, and hands the date and retry state to
 * ChatMessageStatusHelper. Tapping the bubble downloads the attachment, and tapping retry reports
 * the message to the adapter's retry callback. Both taps act on the message stored by the last
 * bind, so bind must run before any tap.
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
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.util.ChatMessageStatusHelper;
import com.ralvevex.app4023.util.DownloadManagerHelper;
import com.ralvevex.app4023.util.ServerUrlBuilder;

public class MySingleFileMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_container)
    View mMessageView;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.retry_button)
    ImageView mRetryButton;

    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnMessageRetryClicked mOnMessageRetryClicked;

    /**
     * Replaced on every bind, so after the row is recycled its taps act on the message it now
     * shows.
     */
    private ChatMessage mMessage;

    public MySingleFileMessageViewHolder(View itemView, MenuController menuController,
            ChatRoomAdapter.OnMessageRetryClicked onMessageRetryClicked) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
    }

    public void bind(ChatMessage message) {
        mMessage = message;
        // The background must be a GradientDrawable or null; any other drawable type makes this
        // cast throw ClassCastException. A null background is left untouched.
        GradientDrawable drawable = (GradientDrawable) mMessageView.getBackground();
        if (drawable != null) {
            drawable.setColor(mMenuController.getBrandColor());
        }
        mFileNameView.setText(message.firstAttachment().displayName());
        // The status helper gets the same brand colour as the bubble, so the date and retry button
        // match it.
        ChatMessageStatusHelper.initStatus(message, mMessageDate, mRetryButton,
                mMenuController.getBrandColor());
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        // The download is labelled with the display name but fetched from a URL built from the
        // stored file name, so the two attachment names serve different roles.
        ServerAttachment attachment = mMessage.firstAttachment();
        DownloadManagerHelper.download(mMenuController, attachment.displayName(),
                ServerUrlBuilder.fileUrl(attachment.fileName()));
    }

    @OnClick(R.id.retry_button)
    void onRetryClicked() {
        // Passes the bound message itself, so the adapter knows which message to resend.
        mOnMessageRetryClicked.onRetryClicked(mMessage);
    }
}
