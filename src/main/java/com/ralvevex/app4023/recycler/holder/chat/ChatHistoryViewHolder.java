/*
 * Displays one conversation row in the chat history list. bind fills the views with the picture
 * and name of the conversation's single member, the last message text and an unread-count badge.
 * It tints the badge with the brand color from the menu controller. The conversation is kept so
 * that a tap on the row opens it through the navigation controller. receiveNewMessage updates that
 * same model and its views in place when a message arrives. bind must run before a click or
 * receiveNewMessage, because both read mModel.
 */
package com.ralvevex.app4023.recycler.holder.chat;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatMember;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.util.LastMessageBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_logo)
    CircleImageView mUserLogoView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.user_comment)
    TextView mMessage;
    @BindView(R.id.new_messages_count)
    TextView mNewMessagesCountView;

    private final MenuController mMenuController;
    /**
     * Conversation from the last bind. It is null until bind runs and is changed in place by
     * receiveNewMessage.
     */
    private ChatConversation mModel;

    public ChatHistoryViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(ChatConversation model) {
        mModel = model;
        List<ChatMember> members = model.members();
        // The picture and name come from the sole member only. With zero or several members both
        // values are null, so the downloader gets a null name and the name view is cleared.
        String userImage = (members.size() == 1) ? members.get(0).imageName() : null;
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(userImage,
                        R.drawable.image_placeholder, R.drawable.placeholder_user_image, mUserLogoView);
        String userName = (members.size() == 1) ? members.get(0).fullName() : null;
        mUserNameView.setText(userName);
        mMessage.setText(LastMessageBuilder.getLastMessage(model));
        int amount = model.amountOfNewMessages();
        // The badge shows only for a positive count, so a count of 3 shows "3". A count of zero or
        // below hides the badge with GONE, so it takes no space.
        if (amount  > 0) {
            mNewMessagesCountView.setText(String.valueOf(amount));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        } else {
            mNewMessagesCountView.setVisibility(View.GONE);
        }
        // The cast requires the badge background to be a GradientDrawable, and any other drawable
        // type throws ClassCastException. The brand color is applied again on every bind.
        GradientDrawable viewBg = (GradientDrawable) mNewMessagesCountView.getBackground();
        viewBg.setColor(mMenuController.getBrandColor());
    }

    @OnClick(R.id.root)
    public void onRootClicked() {
        mMenuController.getNavigationController().goExistedChatRoom(mModel);
    }

    public void receiveNewMessage(ChatMessage lastCharMessage) {
        mModel.setLastMessage(lastCharMessage);
        // A message of your own resets the unread count to zero and hides the badge. Any other
        // message adds one, so 2 becomes 3 and the badge shows "3". The count is written to the
        // model, so a later bind shows the same value. The preview here is the raw body, not the
        // LastMessageBuilder text that bind uses.
        if (lastCharMessage.isOwn()) {
            mModel.setAmountOfNewMessages(0);
            mNewMessagesCountView.setVisibility(View.GONE);
        } else {
            mModel.setAmountOfNewMessages(mModel.amountOfNewMessages() + 1);
            mNewMessagesCountView.setText(String.valueOf(mModel.amountOfNewMessages()));
            mNewMessagesCountView.setVisibility(View.VISIBLE);
        }
        mMessage.setText(lastCharMessage.body());
    }
}
