/*
 * Lists a message's audio attachments as small rows, one MiniAudioViewHolder per ServerAttachment.
 * Every holder is created with the same MenuController, the same mIsWhite value and the play/pause
 * callback type of ChatRoomAdapter. Calls from these rows therefore reach the same listener as
 * single-audio message rows.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniAudioViewHolder;

import java.util.List;

public class ChatRoomAudioAttachmentAdapter extends RecyclerView.Adapter<MiniAudioViewHolder> {

    private final List<ServerAttachment> mAttachments;
    private final MenuController mMenuController;
    private final ChatRoomAdapter.OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;
    /**
     * Fixed at construction and passed unchanged to every holder, so all rows share one value.
     */
    private final boolean mIsWhite;

    public ChatRoomAudioAttachmentAdapter(List<ServerAttachment> attachments, MenuController menuController,
                                          boolean isWhite, ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mAttachments = attachments;
        mMenuController = menuController;
        mIsWhite = isWhite;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    @Override
    public MiniAudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_audio, parent, false);
        return new MiniAudioViewHolder(v, mMenuController, mIsWhite, mOnAudioPlayPauseClicked);
    }

    @Override
    public void onBindViewHolder(MiniAudioViewHolder holder, int position) {
        // The row reads the caller's list by position, so removing items there without a notify
        // call leaves positions out of range.
        holder.bind(mAttachments.get(position));
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
