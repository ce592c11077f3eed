/*
 * Lists chat conversations, one ChatHistoryViewHolder per conversation, with a lighter refresh
 * path for incoming messages. A full bind passes the whole conversation. A change notified with a
 * ChatMessageReceivedEvent payload only hands the new message to the row that already exists.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app4023.recycler.holder.chat.ChatHistoryViewHolder;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryViewHolder> {

    private final List<ChatConversation> mItems;
    private final MenuController mMenuController;

    public ChatHistoryAdapter(List<ChatConversation> items, MenuController menuController) {
        mItems = items;
        mMenuController = menuController;
    }

    @Override
    public ChatHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_history, parent, false);
        return new ChatHistoryViewHolder(v, mMenuController);
    }

    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public void onBindViewHolder(ChatHistoryViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list on a first bind or a change without payload,
        // so the whole conversation is bound then.
        if (payloads == null || payloads.isEmpty()) {
            holder.bind(mItems.get(position));
        } else {
            // Several payloads can arrive merged in one call, so each received event is applied in
            // order. Payloads of any other class are skipped and leave the row as it was.
            for (Object event : payloads) {
                if (event instanceof ChatMessageReceivedEvent) {
                    ChatMessageReceivedEvent messageEvent = (ChatMessageReceivedEvent) event;
                    holder.receiveNewMessage(messageEvent.chatMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
