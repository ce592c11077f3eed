/*
 * Displays one user in the chat search list, with a send message button. bind stores the user and
 * shows either a local placeholder or a downloaded picture. It also sets the name and styles the
 * button's background and text color from the brand color through ButtonStyleFactory. A tap on the
 * button passes the stored user to the listener supplied by the adapter, so bind must run first.
 */
package com.ralvevex.app4023.recycler.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatSearchViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    /**
     * Callback from the adapter. It receives this row's user when the send button is tapped.
     */
    private final ChatSearchAdapter.OnSendMessageClickListener mOnSendMessageClickListener;

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.send_message_button)
    TextView mSendMessageButton;

    /**
     * User of the current row, replaced on each bind. It is null before the first bind.
     */
    private User mUser;

    public ChatSearchViewHolder(View itemView, MenuController menuController,
            ChatSearchAdapter.OnSendMessageClickListener onSendMessageClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    public void bind(User user) {
        mUser = user;
        // If Utils.isEmpty reports the image name empty, the placeholder resource is set directly
        // and no download starts. Otherwise the downloader is given the name, image_placeholder
        // and the view.
        if (Utils.isEmpty(user.imageName())) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else {
            mMenuController.getImageDownloader()
                    .downloadArtyGeekImage(user.imageName(), R.drawable.image_placeholder, mUserLogoView);
        }
        mUserName.setText(user.fullName());
        // The background and text color are rebuilt from the current brand color on every bind, so
        // a recycled row takes on a changed color.
        mSendMessageButton.setBackground(ButtonStyleFactory.borderedButtonBg(mSendMessageButton.getContext().getResources(),
                mMenuController.getBrandColor()));
        mSendMessageButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(mMenuController.getBrandColor()));
    }

    @OnClick(R.id.send_message_button)
    public void onSendMessageClicked() {
        mOnSendMessageClickListener.onSendMessageClicked(mUser);
    }
}
