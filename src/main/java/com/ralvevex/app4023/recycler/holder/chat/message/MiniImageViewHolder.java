/*
 * Shows one image attachment as a square thumbnail in a chat message's attachment grid and opens a
 * full-screen gallery on tap. Each holder shares the whole attachment list and keeps only its own
 * position, which bind and the click handler both use.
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

public class MiniImageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView mImageView;

    private final MenuController mMenuController;
    private final List<ServerAttachment> mAttachments;
    private final int mItemSize;
    private int mPosition;

    public MiniImageViewHolder(View view, List<ServerAttachment> attachments, MenuController menuController, int itemSize) {
        super(view);
        ButterKnife.bind(this, view);
        mAttachments = attachments;
        mMenuController = menuController;
        mItemSize = itemSize;
    }

    public void bind(int position) {
        mPosition = position;
        // The cast requires the ImageView's parent to be a FrameLayout. Width and height both take
        // mItemSize, so an item size of 120 gives a 120 by 120 thumbnail.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mImageView.getLayoutParams();
        params.width = mItemSize;
        params.height = mItemSize;
        mImageView.setLayoutParams(params);
        mMenuController.getImageDownloader().downloadResizedArtyGeekImage(mAttachments.get(position).fileName(),
                R.drawable.image_placeholder, mItemSize, mImageView);
    }

    @OnClick(R.id.image)
    void onImageClicked() {
        // The gallery receives every attachment, converted, with mPosition as the start. Tapping
        // the third of three thumbnails therefore opens the gallery at index 2.
        mMenuController.getNavigationController().goFullScreenGallery(mImageView, new ToGeekFileConverter()
                .convert(mAttachments), mPosition);
    }

}
