/*
 * Lists file attachments as small rows, one MiniFileViewHolder per ServerAttachment. Each holder
 * is created with the shared MenuController and mIsWhite value, and binding passes only the
 * attachment at the row's position. Unlike the audio list, these holders get no callback.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniFileViewHolder;

import java.util.List;

public class ChatRoomFileAttachmentAdapter extends RecyclerView.Adapter<MiniFileViewHolder> {

    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    /**
     * Fixed at construction and given to every holder, so a different value needs a new adapter.
     */
    private final boolean mIsWhite;

    public ChatRoomFileAttachmentAdapter(List<ServerAttachment> attachments, MenuController menuController, boolean isWhite) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhite;
    }

    @Override
    public MiniFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_file, parent, false);
        return new MiniFileViewHolder(v, mMenuController, mIsWhite);
    }

    @Override
    public void onBindViewHolder(MiniFileViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list directly, so changes there need a notify call.
        return mAttachments.size();
    }
}
