/*
 * Shows a chat message from another member whose first attachment is a generic file. bind loads
 * the sender avatar, writes the attachment's display name, and tints both the name and the folder
 * icon with the message text colour. Tapping the avatar opens a client's profile. Tapping the
 * message container hands the attachment to DownloadManagerHelper, with a server URL built from
 * its file name. Both handlers read mMessage, which bind sets.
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
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.DownloadManagerHelper;
import com.ralvevex.app4023.util.ServerUrlBuilder;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;

public class SomebodySingleFileMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    @BindView(R.id.file_name)
    TextView mFileNameView;

    @BindColor(R.color.chat_sb_msg_text)
    int mTextColor;

    private final MenuController mMenuController;

    /**
     * Null until the first bind; each later bind replaces it when the row is reused.
     */
    private ChatMessage mMessage;

    public SomebodySingleFileMessageViewHolder(View view, MenuController menuController) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String ownerImage = message.owner().imageName();
        // An empty image name shows the user placeholder. Otherwise the avatar is downloaded, with
        // the generic image placeholder shown until it arrives.
        if (Utils.isEmpty(ownerImage)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(ownerImage,
                    R.drawable.image_placeholder,
                    mUserLogo);
        }
        mFileNameView.setText(message.firstAttachment().displayName());
        mFileNameView.setTextColor(mTextColor);
        // Tints the icon's current drawable with the same colour used for the file name text.
        ColorFilterHelper.colorifyDrawable(mFolderIcon.getDrawable(), mTextColor);
        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Only CLIENT owners lead to a profile; other member types are ignored.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.message_container)
    void onMessageClicked() {
        ServerAttachment attachment = mMessage.firstAttachment();
        // The display name is passed as the download's name, while the URL comes from the stored
        // file name, so the two can differ.
        DownloadManagerHelper.download(mMenuController, attachment.displayName(),
                ServerUrlBuilder.fileUrl(attachment.fileName()));
    }

}
