/*
 * Renders the messages of a chat room, sorting each message into one of ten row kinds by two
 * facts: whether it is the user's own, and whether it has a single attachment and of which type.
 * getItemViewType computes the kind. onCreateViewHolder inflates the matching layout and builds
 * the holder with only the callbacks that kind takes. onBindViewHolder casts by the holder's
 * stored view type and binds the message at that position. Retry callbacks go only to own-message
 * holders, and the audio play/pause callback only to plain-message and single-audio holders.
 */
package com.ralvevex.app4023.recycler.adapter.chat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.recycler.holder.chat.message.MyMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MySingleAudioMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MySingleFileMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MySingleImageMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MySingleVideoMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.SomebodyMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.SomebodySingleAudioMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.SomebodySingleFileMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.SomebodySingleImageMessageViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.SomebodySingleVideoMessageViewHolder;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.audioplayer.AudioPlayerState;
import com.ralvevex.app4023.view.audioplayer.AudioView;

import java.util.List;

public class ChatRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = ChatRoomAdapter.class.getSimpleName();
    /**
     * Own and other-sender kinds come in pairs: 0/1 plain, 2/3 image, 4/5 video, 6/7 audio and 8/9
     * file. The three switches in this class must agree on all ten.
     */
    private static final int VIEW_TYPE_MY_MESSAGE = 0;
    private static final int VIEW_TYPE_SOMEBODY_MESSAGE = 1;
    private static final int VIEW_TYPE_MY_IMAGE_MESSAGE = 2;
    private static final int VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE = 3;
    private static final int VIEW_TYPE_MY_VIDEO_MESSAGE = 4;
    private static final int VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE = 5;
    private static final int VIEW_TYPE_MY_AUDIO_MESSAGE = 6;
    private static final int VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE = 7;
    private static final int VIEW_TYPE_MY_FILE_MESSAGE = 8;
    private static final int VIEW_TYPE_SOMEBODY_FILE_MESSAGE = 9;

    /**
     * Held by reference, so a message inserted by the caller needs a matching notify call before
     * RecyclerView shows it.
     */
    private final List<ChatMessage> mMessages;
    private final MenuController mMenuController;
    /**
     * Given only to own-message holders (plain, image, video, audio and file), because only their
     * constructors take a retry parameter.
     */
    private final OnMessageRetryClicked mOnMessageRetryClicked;
    /**
     * Shared by the plain-message and single-audio holders here, and also passed on by
     * ChatRoomAudioAttachmentAdapter to its rows.
     */
    private final OnAudioPlayPauseClicked mOnAudioPlayPauseClicked;

    public ChatRoomAdapter(List<ChatMessage> messages, MenuController menuController,
                           OnMessageRetryClicked onMessageRetryClicked, OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        mMessages = messages;
        mMenuController = menuController;
        mOnMessageRetryClicked = onMessageRetryClicked;
        mOnAudioPlayPauseClicked = onAudioPlayPauseClicked;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage chatMessage = mMessages.get(position);
        // Ownership picks the side of every pair below, including the plain-message fallback.
        boolean isMyMessage = chatMessage.isOwn();
        // When hasOnlyOneAttachment is true the attachment's type picks a dedicated layout;
        // otherwise the message uses the plain layouts. Example: an own message whose single
        // attachment is audio yields 6 and becomes a MySingleAudioMessageViewHolder, while another
        // user's message for which the check is false yields 1.
        if (chatMessage.hasOnlyOneAttachment()) {
            ServerAttachment attachment = chatMessage.firstAttachment();
            // Attachment types: 0 image, 1 video, 2 audio, 4 other file
            switch (attachment.type()) {
                case ServerAttachmentType.IMAGE:
                    return isMyMessage ? VIEW_TYPE_MY_IMAGE_MESSAGE : VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE;
                case ServerAttachmentType.VIDEO:
                    return isMyMessage ? VIEW_TYPE_MY_VIDEO_MESSAGE : VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE;
                case ServerAttachmentType.AUDIO:
                    return isMyMessage ? VIEW_TYPE_MY_AUDIO_MESSAGE : VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE;
                case ServerAttachmentType.FILE:
                    return isMyMessage ? VIEW_TYPE_MY_FILE_MESSAGE : VIEW_TYPE_SOMEBODY_FILE_MESSAGE;
                default:
                    // A single attachment of an unknown type raises an exception instead of
                    // falling back to the plain layout.
                    throw new IllegalStateException("Unknown type of file " + attachment);
            }
        } else {
            return isMyMessage ? VIEW_TYPE_MY_MESSAGE : VIEW_TYPE_SOMEBODY_MESSAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder " + viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null only for a viewType outside 0–9. getItemViewType returns only those constants
        // or throws.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {
            // Every case inflates without attaching, because RecyclerView attaches the row itself;
            // the holder constructor then receives the callbacks that its kind uses.
            case VIEW_TYPE_MY_MESSAGE:
                itemView = inflater.inflate(R.layout.item_my_message, parent, false);
                holder = new MyMessageViewHolder(itemView, mMenuController, mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                itemView = inflater.inflate(R.layout.item_somebody_message, parent, false);
                holder = new SomebodyMessageViewHolder(itemView, mMenuController, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                itemView = inflater.inflate(R.layout.item_my_single_image_message, parent, false);
                holder = new MySingleImageMessageViewHolder(itemView, mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                itemView = inflater.inflate(R.layout.item_somebody_single_image_message, parent, false);
                holder = new SomebodySingleImageMessageViewHolder(itemView, mMenuController);
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                itemView = inflater.inflate(R.layout.item_my_single_video_message, parent, false);
                holder = new MySingleVideoMessageViewHolder(itemView, mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                itemView = inflater.inflate(R.layout.item_somebody_single_video_message, parent, false);
                holder = new SomebodySingleVideoMessageViewHolder(itemView, mMenuController);
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                itemView = inflater.inflate(R.layout.item_my_single_audio_message, parent, false);
                holder = new MySingleAudioMessageViewHolder(itemView, mMenuController, mOnMessageRetryClicked, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                itemView = inflater.inflate(R.layout.item_somebody_single_audio_message, parent, false);
                holder = new SomebodySingleAudioMessageViewHolder(itemView, mMenuController, mOnAudioPlayPauseClicked);
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                itemView = inflater.inflate(R.layout.item_my_single_file_message, parent, false);
                holder = new MySingleFileMessageViewHolder(itemView, mMenuController, mOnMessageRetryClicked);
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                itemView = inflater.inflate(R.layout.item_somebody_single_file_message, parent, false);
                holder = new SomebodySingleFileMessageViewHolder(itemView, mMenuController);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.v(TAG, "onBindViewHolder " + holder);
        // A holder's view type is fixed when it is created, and RecyclerView reuses a holder only
        // for a position with the same type, so each cast matches the class built in
        // onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_MY_MESSAGE:
                ((MyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_MESSAGE:
                ((SomebodyMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_IMAGE_MESSAGE:
                ((MySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_IMAGE_MESSAGE:
                ((SomebodySingleImageMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_VIDEO_MESSAGE:
                ((MySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_VIDEO_MESSAGE:
                ((SomebodySingleVideoMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_AUDIO_MESSAGE:
                ((MySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_AUDIO_MESSAGE:
                ((SomebodySingleAudioMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_MY_FILE_MESSAGE:
                ((MySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
            case VIEW_TYPE_SOMEBODY_FILE_MESSAGE:
                ((SomebodySingleFileMessageViewHolder)holder).bind(mMessages.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Raised by own-message holders with the message concerned. The adapter passes it on and
     * leaves any resend work to the implementer.
     */
    public interface OnMessageRetryClicked {
        void onRetryClicked(ChatMessage message);
    }

    /**
     * Carries the attachment together with the AudioView and AudioPlayerState of the row that
     * fired it. One implementer therefore receives calls from rows of this adapter and of
     * ChatRoomAudioAttachmentAdapter alike.
     */
    public interface OnAudioPlayPauseClicked {
        void onPlayPauseClicked(ServerAttachment attachment, AudioView audioView, AudioPlayerState audioPlayerState);
    }
}
