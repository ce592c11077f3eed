/*
 * Shows a chat message from another member whose first attachment is a video. The row loads the
 * attachment's thumbnail, not the video itself, into mImageView. Tapping the thumbnail opens
 * full-screen video with both the thumbnail and the file name, and tapping the avatar opens a
 * client's profile. Both handlers read mMessage, so bind must come first.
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

public class SomebodySingleVideoMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    ImageView mUserLogo;

    @BindView(R.id.image_message)
    ImageView mImageView;

    @BindView(R.id.message_date)
    TextView mMessageDate;

    private final MenuController mMenuController;

    private ChatMessage mMessage;

    public SomebodySingleVideoMessageViewHolder(View view, MenuController menuController) {
        super(view);
        ButterKnife.bind(this, view);
        mMenuController = menuController;
    }

    public void bind(ChatMessage message) {
        mMessage = message;

        String ownerImg = message.owner().imageName();
        // An empty image name shows the user placeholder. Otherwise the avatar is downloaded, with
        // the generic image placeholder shown until it loads.
        if (Utils.isEmpty(ownerImg)) {
            mUserLogo.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader().downloadArtyGeekImage(ownerImg,
                    R.drawable.image_placeholder,
                    mUserLogo);
        }

        // The thumbnail name, not fileName, is downloaded here; fileName is used only when the
        // video is opened.
        String thumbUrl = message.firstAttachment().thumbnail();
        mMenuController.getImageDownloader().downloadArtyGeekImage(thumbUrl,
                R.drawable.image_placeholder,
                mImageView);

        mMessageDate.setText(TimeUtils.getChatMessageTime(message.createdOn()));
    }

    @OnClick(R.id.user_logo)
    void onUserLogoClicked() {
        ChatMember owner = mMessage.owner();
        // Member types other than CLIENT get no profile navigation.
        if (owner.memberType() == MemberType.CLIENT) {
            mMenuController.getNavigationController().goProfile(owner.id());
        }
    }

    @OnClick(R.id.image_message)
    void onImageClicked() {
        // firstAttachment is read twice, and both values come from the same attachment of the
        // bound message.
        mMenuController.getNavigationController().goVideoFullScreen(mImageView,
                mMessage.firstAttachment().thumbnail(),
                mMessage.firstAttachment().fileName());
    }

}
