/*
 * Shows one photo of an album grid as a resized download. A tap opens the photo viewer with the
 * whole list, this photo's index and the tapped image view. The album name is fixed for each
 * holder, while the list and position change with every bind.
 */
package com.ralvevex.app4023.recycler.holder.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.gallery.GalleryItem;

import java.util.List;

public class GalleryPhotoViewHolder extends RecyclerView.ViewHolder {

    /**
     * The size argument handed to downloadResizedArtyGeekImage for every thumbnail.
     */
    private static final int TARGET_SIZE = 200;

    @BindView(R.id.photo) ImageView mImageView;

    private final String mAlbumName;
    private final MenuController mMenuController;

    private List<GalleryItem> mItems;
    private int mPosition;

    public GalleryPhotoViewHolder(View itemView, String albumName, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mAlbumName = albumName;
        mMenuController = menuController;
    }

    public void bind(List<GalleryItem> items, int position) {
        mItems = items;
        mPosition = position;

        // position must be a valid index into items; List.get throws otherwise.
        GalleryItem photo = items.get(position);
        mMenuController.getImageDownloader()
                .downloadResizedArtyGeekImage(photo.imageName(),
                                              R.drawable.image_placeholder,
                                              TARGET_SIZE, mImageView);
    }

    @OnClick(R.id.photo)
    void onPhotoClicked() {
        // Uses the list and position from the latest bind. A tap before any bind would pass null
        // and 0.
        mMenuController.getNavigationController().goGalleryItem(mImageView, mAlbumName, mItems, mPosition);
    }
}
