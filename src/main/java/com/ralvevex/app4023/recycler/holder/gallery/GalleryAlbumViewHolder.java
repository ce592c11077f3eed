/*
 * Fills a gallery album row with its name, a pluralised photo count and a downloaded preview
 * image. A tap on the preview opens that album. bind stores the album, so the click always
 * navigates to the one bound most recently.
 */
package com.ralvevex.app4023.recycler.holder.gallery;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;

public class GalleryAlbumViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.album_title)
    TextView mTitle;

    @BindView(R.id.photos_count)
    TextView mPhotosCount;

    @BindView(R.id.album_preview)
    ImageView mAlbumImage;

    private GalleryAlbum mAlbum;
    private final MenuController mMenuController;
    private final Resources mResources;

    public GalleryAlbumViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Resources are taken once from the row view and reused on every bind.
        mResources = itemView.getResources();
        mMenuController = menuController;
    }

    public void bind(GalleryAlbum album) {
        mAlbum = album;

        mTitle.setText(album.name());
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, 1 and 5 pick different forms of R.plurals.PHOTO in English.
        mPhotosCount.setText(mResources.getQuantityString(R.plurals.PHOTO, album.itemsCount(), album.itemsCount()));
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(album.imageName(),
                                       R.drawable.image_placeholder, mAlbumImage);
    }

    @OnClick(R.id.album_preview)
    public void onAlbumClicked() {
        mMenuController.getNavigationController().goGalleryAlbum(mAlbum);
    }
}
