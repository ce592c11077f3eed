/*
 * Shows the photos of one gallery album, one item_gallery_photo row each. addAll copies the given
 * items into the adapter's own list and redraws every row. Binding differs from the album adapter:
 * each holder gets the whole list plus its position, not a single item. Every holder also gets the
 * album name and the MenuController fixed at construction.
 */
package com.ralvevex.app4023.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.recycler.holder.gallery.GalleryPhotoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryPhotoAdapter extends RecyclerView.Adapter<GalleryPhotoViewHolder> {
    
    private final MenuController mMenuController;
    private final String mAlbumName;
    
    /**
     * Starts empty and is filled only through addAll, so nothing shows until the first call.
     */
    private final List<GalleryItem> mItems = new ArrayList<>();
    
    public GalleryPhotoAdapter(String albumName, MenuController controller) {
        mMenuController = controller;
        mAlbumName = albumName;
    }
    
    public void addAll(List<GalleryItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }
    
    @Override
    public GalleryPhotoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_gallery_photo, parent, false);
        return new GalleryPhotoViewHolder(root, mAlbumName, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryPhotoViewHolder holder, int position) {
        // The holder gets the full list and an index, for example position 3 of 10, so it can
        // reach items other than its own.
        holder.bind(mItems, position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
    
}
