/*
 * Shows the attachments of a message in a list, picking one of four row layouts by each
 * attachment's type and giving every row the same delete callback. getItemViewType maps an
 * AttachmentModel's type to a private view type, onCreateViewHolder inflates the matching layout
 * and holder for that type, and onBindViewHolder casts the holder back by its stored view type and
 * binds the item at that position. The adapter keeps the caller's list, so adding or removing
 * attachments must be followed by a RecyclerView notify call before the rows change.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.recycler.holder.chat.attachment.ChatAudioAttachmentViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.attachment.ChatImageAttachmentViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.attachment.ChatOtherAttachmentViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.attachment.ChatVideoAttachmentViewHolder;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

public class ChatAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatAttachmentAdapter.class.getSimpleName();

    /**
     * Passed to every holder when it is created; the holders call it with their attachment. The
     * adapter itself never removes anything from mAttachments, so the implementer must update the
     * list and notify the adapter.
     */
    public interface OnAttachmentDeleteClickedListener {
        void onAttachmentDeleteClicked(AttachmentModel attachment);
    }

    /**
     * Read by reference on every call: its size is the row count and its entries are what
     * getItemViewType and onBindViewHolder look up by position.
     */
    private final List<AttachmentModel> mAttachments;
    private final OnAttachmentDeleteClickedListener mOnAttachmentDeleteClickedListener;

    /**
     * Private view types produced only by getItemViewType; onCreateViewHolder and onBindViewHolder
     * must switch on the same four values or a row would get no holder.
     */
    private static final int VIEW_TYPE_IMAGE = 0;
    private static final int VIEW_TYPE_VIDEO = 1;
    private static final int VIEW_TYPE_AUDIO = 2;
    private static final int VIEW_TYPE_OTHER = 3;

    public ChatAttachmentAdapter(List<AttachmentModel> attachments,
                                 OnAttachmentDeleteClickedListener onAttachmentDeleteClickedListener) {
        mAttachments = attachments;
        mOnAttachmentDeleteClickedListener = onAttachmentDeleteClickedListener;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for the view type before it creates or reuses a holder, so the value
        // chosen here decides which holder class the cast in onBindViewHolder will meet.
        AttachmentModel attachment = mAttachments.get(position);
        Logger.v(TAG, ">> getItemViewType [" + position + "] " + attachment);
        // Attachment types: 0 image, 1 video, 2 audio, 4 other file
        switch (attachment.type()) {
            case ServerAttachmentType.IMAGE:
                return VIEW_TYPE_IMAGE;
            case ServerAttachmentType.VIDEO:
                return VIEW_TYPE_VIDEO;
            case ServerAttachmentType.AUDIO:
                return VIEW_TYPE_AUDIO;
            case ServerAttachmentType.FILE:
                return VIEW_TYPE_OTHER;
            default:
                // An attachment whose type matches none of the four ServerAttachmentType cases
                // raises an exception instead of being shown with the wrong layout.
                throw new IllegalStateException("Unknown type of attachment " + attachment);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only for a viewType outside the four constants, and getItemViewType returns
        // nothing else.
        RecyclerView.ViewHolder result = null;
        Logger.v(TAG, ">> onCreateViewHolder viewType " + viewType);
        // Each case inflates with attachToRoot false because RecyclerView adds the row to parent
        // itself.
        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                result = new ChatImageAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_image,
                        parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_VIDEO:
                result = new ChatVideoAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_video,
                        parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_AUDIO:
                result = new ChatAudioAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_audio,
                        parent, false), mOnAttachmentDeleteClickedListener);
                break;
            case VIEW_TYPE_OTHER:
                result = new ChatOtherAttachmentViewHolder(inflater.inflate(R.layout.item_chat_attachment_other,
                        parent, false), mOnAttachmentDeleteClickedListener);
                break;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, ">> onBindViewHolder " + position);
        // The holder's view type is fixed when it is created, and RecyclerView reuses a holder
        // only for a position with the same view type, so each cast here matches the class built
        // in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                ((ChatImageAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_VIDEO:
                ((ChatVideoAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_AUDIO:
                ((ChatAudioAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
            case VIEW_TYPE_OTHER:
                ((ChatOtherAttachmentViewHolder)holder).bind(mAttachments.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
