/*
 * Shows the attachments in a list supplied by the caller, one row per attachment from a single
 * layout. The adapter reads that list on every count and bind but never changes it, so whoever
 * owns the list must change it and notify the adapter. A delete listener given at construction is
 * forwarded to each holder.
 */
package com.ralvevex.app4023.recycler.adapter.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.FeedAttachment;
import com.ralvevex.app4023.recycler.holder.feed.PostAttachmentViewHolder;

import java.util.List;

public class PostAttachmentAdapter extends RecyclerView.Adapter<PostAttachmentViewHolder> {

    /**
     * The caller's list object, not a copy; getItemCount reports its current size.
     */
    private final List<FeedAttachment> mAttachments;
    private final MenuController mMenuController;
    private final OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    public PostAttachmentAdapter(List<FeedAttachment> attachments, MenuController menuController,
            OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        mAttachments = attachments;
        mMenuController = menuController;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    @Override
    public PostAttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_attachment, parent, false);
        // Each holder receives the same menu controller and the same delete listener instance.
        return new PostAttachmentViewHolder(root, mMenuController, mOnAttachmentDeleteClickedListener);
    }

    @Override
    public void onBindViewHolder(PostAttachmentViewHolder holder, int position) {
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }

    /**
     * Takes the attachment concerned; the adapter only hands the listener to holders and never
     * calls it, so any removal from the list and the notify that goes with it belong to the list's
     * owner.
     */
    public interface OnAttachmentDeleteClickedListener {
        void onAttachmentDeleteClicked(FeedAttachment attachment);
    }
}
