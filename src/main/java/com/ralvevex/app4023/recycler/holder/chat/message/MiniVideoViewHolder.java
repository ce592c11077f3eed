/*
 * Shows one video attachment as a square thumbnail with an overlay view on top, inside a chat
 * message's attachment grid, and opens a full-screen gallery on tap. Like the image holder, it
 * keeps the shared attachment list and its own position. bind sizes both views, then downloads the
 * attachment's thumbnail rather than its file.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.adapter.ToGeekFileConverter;
import com.ralvevex.app4023.model.file.ServerAttachment;

import java.util.List;

public class MiniVideoViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    @BindView(R.id.video_overlay)
    View mVideoOverlay;

    private final MenuController mMenuController;
    private final int mItemSize;
    private final List<ServerAttachment> mAttachments;
    private int mPosition;

    public MiniVideoViewHolder(View view, List<ServerAttachment> attachments, MenuController menuController, int itemSize) {
        super(view);
        ButterKnife.bind(this, view);
        mAttachments = attachments;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(int position) {
        mPosition = position;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);
        // The overlay gets the same params object, already sized to mItemSize, so it always
        // matches the thumbnail's square bounds.
        mVideoOverlay.setLayoutParams(params);

        // position indexes the shared list, so it must lie within the list's range or List.get
        // throws.
        ServerAttachment attachment = mAttachments.get(position);
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(attachment.thumbnail(),
                R.drawable.image_placeholder, mItemSize, mImageView);
    }

    @OnClick(R.id.image)
    void onImageClicked() {
        // Passes the whole converted list with mPosition, so the gallery can page through every
        // attachment in the list.
        mMenuController.getNavigationController().goFullScreenGallery(mImageView, new ToGeekFileConverter()
                .convert(mAttachments), mPosition);
    }

}
