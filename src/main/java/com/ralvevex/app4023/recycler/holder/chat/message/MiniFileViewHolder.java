/*
 * Shows one non-media attachment as a file icon and name inside a chat message, and starts a
 * download when the row is tapped. bind stores the attachment and applies white or grey styling.
 * The click handler is wired by ButterKnife to the message container; it uses the stored
 * attachment's display name and a server URL built from its file name.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.graphics.Color;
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
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.DownloadManagerHelper;
import com.ralvevex.app4023.util.ServerUrlBuilder;

public class MiniFileViewHolder extends RecyclerView.ViewHolder {

    @BindColor(R.color.chat_sb_msg_text)
    int mGreyTextColor;

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    private final MenuController mMenuController;
    private final boolean mIsWhite;
    private ServerAttachment mAttachment;

    public MiniFileViewHolder(View view, MenuController menuController, boolean isWhite) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
        mIsWhite = isWhite;
    }

    public void bind(ServerAttachment model) {
        mAttachment = model;
        if (mIsWhite) {
            mFileNameView.setTextColor(Color.WHITE);
        } else {
            // Only grey mode tints the icon, through ColorFilterHelper on the ImageView's current
            // drawable; white mode leaves the icon as inflated.
            ColorFilterHelper.colorifyDrawable(mFolderIcon.getDrawable(), mGreyTextColor);
            mFileNameView.setTextColor(mGreyTextColor);
        }
        mFileNameView.setText(model.displayName());
    }

    /**
     * Reads mAttachment, so it depends on bind having run for this row.
     */
    @OnClick(R.id.message_container)
    void onMessageClicked() {
        DownloadManagerHelper.download(mMenuController, mAttachment.displayName(), ServerUrlBuilder.fileUrl(mAttachment.fileName()));
    }

}
