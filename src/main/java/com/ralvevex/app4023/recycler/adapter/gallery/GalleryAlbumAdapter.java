/*
 * Shows a list of gallery albums, one item_gallery_album row per album, each filled by
 * GalleryAlbumViewHolder. Albums come in through addAll, which replaces the adapter's own list and
 * redraws every row. Creating and binding rows then read that list by position. The MenuController
 * given to the constructor goes to every holder.
 */
package com.ralvevex.app4023.recycler.adapter.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.recycler.holder.gallery.GalleryAlbumViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GalleryAlbumAdapter extends RecyclerView.Adapter<GalleryAlbumViewHolder> {
    
    /**
     * Owned by the adapter and empty at first. addAll copies the caller's list into it, so later
     * changes to the caller's list do not reach this adapter.
     */
    private final List<GalleryAlbum> mAlbums = new ArrayList<>();
    private final MenuController mMenuController;
    
    public GalleryAlbumAdapter(MenuController controller) {
        mMenuController = controller;
    }
    
    /**
     * Clearing first makes a second call replace the albums instead of appending to them. An empty
     * list empties the view.
     */
    public void addAll(List<GalleryAlbum> albums) {
        mAlbums.clear();
        mAlbums.addAll(albums);
        notifyDataSetChanged();
    }
    
    @Override
    public GalleryAlbumViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_gallery_album, parent, false);
        return new GalleryAlbumViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(GalleryAlbumViewHolder holder, int position) {
        GalleryAlbum album = mAlbums.get(position);
        holder.bind(album);
    }

    @Override
    public int getItemCount() {
        return mAlbums.size();
    }
    
}
