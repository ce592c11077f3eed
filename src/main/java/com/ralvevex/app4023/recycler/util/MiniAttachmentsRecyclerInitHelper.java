/*
 * Fills the three mini attachment lists of a chat message row: image/video, file and audio. For
 * each kind, init reads the message's list. If the list is empty it hides that RecyclerView;
 * otherwise it makes the view visible and gives it a layout manager and a new adapter. The three
 * kinds are handled independently, so any mix can appear. Images and videos go into a grid whose
 * column count and cell size depend on how many there are. Files and audio get vertical lists, and
 * only the audio adapter receives the play/pause callback.
 */
package com.ralvevex.app4023.recycler.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.file.ServerAttachment;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAudioAttachmentAdapter;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomFileAttachmentAdapter;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomImageVideoAttachmentAdapter;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniAudioViewHolder;
import com.ralvevex.app4023.recycler.holder.chat.message.MiniFileViewHolder;
import com.ralvevex.app4023.util.MeasureUtils;
import com.ralvevex.app4023.util.Utils;

import java.util.List;

public class MiniAttachmentsRecyclerInitHelper {

    public static void init(ChatMessage model, MenuController menuController, boolean isWhite,
                            RecyclerView imageVideoRecycler, RecyclerView fileRecycler, RecyclerView audioRecycler,
                            ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        // Each branch sets visibility explicitly, because a reused row may have shown this list
        // for an earlier message.
        List<ServerAttachment> imageVideoAttachments = model.imageVideoAttachments();
        if(!Utils.isEmpty(imageVideoAttachments))
            showImageVideoRecycler(imageVideoAttachments, imageVideoRecycler, menuController);
        else
            imageVideoRecycler.setVisibility(View.GONE);

        List<ServerAttachment> fileAttachments = model.fileAttachments();
        if(!Utils.isEmpty(fileAttachments))
            showFileRecycler(fileAttachments, fileRecycler, menuController, isWhite);
        else
            fileRecycler.setVisibility(View.GONE);

        List<ServerAttachment> audioAttachments = model.audioAttachments();
        if(!Utils.isEmpty(audioAttachments))
            showAudioRecycler(audioAttachments, audioRecycler, menuController, isWhite, onAudioPlayPauseClicked);
        else
            audioRecycler.setVisibility(View.GONE);
    }

    private static void showImageVideoRecycler(List<ServerAttachment> imageVideoAttachments, RecyclerView imageVideoRecycler, MenuController menuController) {
        Context context = imageVideoRecycler.getContext();
        imageVideoRecycler.setVisibility(View.VISIBLE);
        // setHasFixedSize tells RecyclerView that its own size does not change with adapter
        // contents, so it can skip relayout of itself on item changes.
        imageVideoRecycler.setHasFixedSize(true);
        // At most three columns, fewer when there are fewer attachments
        int maximumSpan = 3;
        if (imageVideoAttachments.size() < maximumSpan) {
            maximumSpan = imageVideoAttachments.size();
        }
        // Cells share a 300dp row width. Three or more attachments give 100dp cells in three
        // columns, two give 150dp cells in two columns, and one gives a single 300dp cell. The
        // list is non-empty here, so maximumSpan is at least 1 and the division never divides by
        // zero.
        final int itemSizeDp = 300 / maximumSpan;
        // The adapter takes the cell size in pixels, converted from dp with this context's
        // resources.
        final int itemSizePx = MeasureUtils.dp2px(context.getResources(), itemSizeDp);
        GridLayoutManager layoutManager = new GridLayoutManager(context, maximumSpan);
        imageVideoRecycler.setLayoutManager(layoutManager);
        RecyclerView.Adapter adapter = new ChatRoomImageVideoAttachmentAdapter(
                                            imageVideoAttachments, menuController, itemSizePx);
        imageVideoRecycler.setAdapter(adapter);
    }

    private static void showFileRecycler(List<ServerAttachment> fileAttachments, RecyclerView fileRecycler,
                                         MenuController menuController, boolean isWhite) {
        fileRecycler.setVisibility(View.VISIBLE);
        fileRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(fileRecycler.getContext());
        fileRecycler.setLayoutManager(layoutManager);
        // isWhite is passed to the file adapter, as it is to the audio one, while the image/video
        // adapter does not take it.
        RecyclerView.Adapter<MiniFileViewHolder> adapter = new ChatRoomFileAttachmentAdapter(
                                        fileAttachments, menuController, isWhite);
        fileRecycler.setAdapter(adapter);
    }

    private static void showAudioRecycler(List<ServerAttachment> audioAttachments, RecyclerView audioRecycler,
                                          MenuController menuController, boolean isWhite,
                                          ChatRoomAdapter.OnAudioPlayPauseClicked onAudioPlayPauseClicked) {
        audioRecycler.setVisibility(View.VISIBLE);
        audioRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(audioRecycler.getContext());
        audioRecycler.setLayoutManager(layoutManager);
        // The audio adapter is the only one given onAudioPlayPauseClicked, so play/pause taps on
        // audio items reach the caller through it.
        RecyclerView.Adapter<MiniAudioViewHolder> adapter = new ChatRoomAudioAttachmentAdapter(
                                    audioAttachments, menuController, isWhite, onAudioPlayPauseClicked);
        audioRecycler.setAdapter(adapter);
    }
}
