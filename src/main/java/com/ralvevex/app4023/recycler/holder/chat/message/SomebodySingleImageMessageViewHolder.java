/*
 * Shows a chat message from another member whose first attachment is an image. bind loads the
 * sender avatar and downloads the attachment into mImageView, both through the menu controller's
 * image downloader, then sets the time. The attachment's file name serves both as the download key
 * and as the source for the full-screen viewer. The click handlers rely on bind having set
 * mMessage.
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
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.Utils;

public class SomebodySingleImageMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.image_message)
    ImageView mImageView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    private final MenuController mMenuController;

    private ChatMessage mMessage;

    public SomebodySingleImageMessageViewHolder(View view, MenuController menuController) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String ownerImg = message.owner().imageName();
        // An empty image name shows the user placeholder; any other name is fetched.
        if (Utils.isEmpty(ownerImg)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(ownerImg,
                    R.drawable.image_placeholder,
                    mUserLogo);
        }

        String imageUrl = message.firstAttachment().fileName();
        // The generic image placeholder is shown until the picture arrives, and each bind issues
        // the request for the newly bound message.
        mMenuController.getImageDownloader().downloadArtyGeekImage(imageUrl,
                R.drawable.image_placeholder,
                mImageView);

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Avatar taps open a profile only for CLIENT owners.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // Passes the on-screen ImageView together with the attachment's file name to the
        // full-screen navigation.
        mMenuController.getNavigationController().goImageFullScreen(mImageView,
                mMessage.firstAttachment().fileName());
    }

}
