/*
 * Shows image and video attachments in one list, choosing a MiniImageViewHolder or a
 * MiniVideoViewHolder for each item. Unlike the other attachment adapters, each holder receives
 * the whole list and mItemSize when it is created and only a position when it is bound, so the
 * holder looks up its own item. The two kinds are told apart by raw type values rather than
 * ServerAttachmentType constants.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniImageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniVideoViewHolder;

import java.util.List;

public class ChatRoomImageVideoAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;

    private final List<ServerAttachment> mList;
    private final MenuController mMenuController;
    /**
     * Passed unchanged to every holder; the adapter does no sizing with it itself.
     */
    private final int mItemSize;

    public ChatRoomImageVideoAttachmentAdapter(List<ServerAttachment> imageVideoList, MenuController menuController, int itemSize) {
        mList = imageVideoList;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an attachment of type 1 becomes VIEW_TYPE_VIDEO, while any other value, such as
        // 2, raises an exception, so only image and video items may be put in this list.
        ServerAttachment attachment = mList.get(position);
        // Attachment types: 0 image, 1 video
        switch (attachment.type()) {
            case 0:
                return VIEW_TYPE_IMAGE;
            case 1:
                return VIEW_TYPE_VIDEO;
            default:
                throw new IllegalStateException("Unknown type of attachment " + attachment);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only if viewType were neither constant, and getItemViewType never returns any
        // other value.
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                v = inflater.inflate(R.layout.item_mini_image, parent, false);
                holder = new MiniImageViewHolder(v, mList, mMenuController, mItemSize);
                break;
            case VIEW_TYPE_VIDEO:
                v = inflater.inflate(R.layout.item_mini_video, parent, false);
                holder = new MiniVideoViewHolder(v, mList, mMenuController, mItemSize);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the position is passed. Each holder resolves it against the list it was created
        // with, which is the same object as mList, so changes to that list must be notified before
        // the next bind.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                ((MiniImageViewHolder)holder).bind(position);
                break;
            case VIEW_TYPE_VIDEO:
                ((MiniVideoViewHolder)holder).bind(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
