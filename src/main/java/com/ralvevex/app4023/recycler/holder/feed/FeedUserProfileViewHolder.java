/*
 * Shows a user profile header. bind fills in the name, loads the photo or a local placeholder, and
 * hides the send-message button when the profile belongs to the logged-in user. A tap on the photo
 * opens it full screen only when an image name exists. A tap on the button posts a
 * SendUserMessageEvent on the default EventBus for its subscribers to handle. The profile is fixed
 * at construction, which is why bind takes no arguments.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.model.eventbus.profile.SendUserMessageEvent;
import com.ralvevex.app4023.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class FeedUserProfileViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.photo)
    ImageView mPhotoView;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;

    private final MenuController mMenuController;
    private final UserProfile mUserProfile;

    public FeedUserProfileViewHolder(View root, MenuController menuController, UserProfile userProfile) {
        super(root);
        ButterKnife.bind(this, root);
        mMenuController = menuController;
        mUserProfile = userProfile;
    }

    public void bind() {
        mUserName.setText(mUserProfile.fullName());
        // When Utils.isEmpty reports no image name, the bundled user placeholder is shown without
        // calling the downloader. Otherwise the downloader fills mPhotoView, with
        // image_placeholder passed as its placeholder.
        if (Utils.isEmpty(mUserProfile.imageName()))
            mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        else
            mMenuController.getImageDownloader().downloadArtyGeekImage(mUserProfile.imageName(), R.drawable.image_placeholder, mPhotoView);
        
        boolean isOwnProfile = false;
        // A null logged-in id counts as someone else's profile, so the button stays visible. With
        // logged id 12, a profile with id 12 hides the button and a profile with id 30 shows it.
        Integer loggerUserId = mMenuController.getLoggedUserId();
        if (loggerUserId != null && mUserProfile.id() == loggerUserId) {
            isOwnProfile = true;
        }
        mSendMessageButton.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.photo)
    void onUserPhotoClicked() {
        // Taps on a profile that has no image name do nothing.
        if (Utils.isEmpty(mUserProfile.imageName()) == false) {
            mMenuController.getNavigationController().goImageFullScreen(mPhotoView, mUserProfile.imageName());
        }
    }
    
    @OnClick(R.id.send_message_button)
    void onSendMessageClicked() {
        // The holder only posts the event; how a message is started is left to whoever subscribes
        // on the default bus.
        EventBus.getDefault().post(new SendUserMessageEvent(mUserProfile));
    }

}
