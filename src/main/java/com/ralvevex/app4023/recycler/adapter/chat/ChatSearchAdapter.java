/*
 * Lists users found by a search, one ChatSearchViewHolder per user. The adapter builds each holder
 * with the shared MenuController and send-message callback and binds the user at each position. It
 * keeps the caller's list, so changes need a notify call to appear.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.recycler.holder.chat.ChatSearchViewHolder;

import java.util.List;

public class ChatSearchAdapter extends RecyclerView.Adapter<ChatSearchViewHolder> {

    /**
     * Given unchanged to every holder, which calls it with the row's User. The adapter does no
     * work of its own when it is called.
     */
    public interface OnSendMessageClickListener {
        void onSendMessageClicked(User user);
    }

    private final List<User> mUsers;
    private final MenuController mMenuController;
    private final OnSendMessageClickListener mOnSendMessageClickListener;

    public ChatSearchAdapter(List<User> users, MenuController menuController,
                             OnSendMessageClickListener onSendMessageClickListener) {
        mUsers = users;
        mMenuController = menuController;
        mOnSendMessageClickListener = onSendMessageClickListener;
    }

    @Override
    public ChatSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_search, parent, false);
        return new ChatSearchViewHolder(v, mMenuController, mOnSendMessageClickListener);
    }

    @Override
    public void onBindViewHolder(ChatSearchViewHolder holder, int position) {
        // The position is resolved against the caller's list at bind time, so the row shows
        // whatever user is at that index now.
        holder.bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
