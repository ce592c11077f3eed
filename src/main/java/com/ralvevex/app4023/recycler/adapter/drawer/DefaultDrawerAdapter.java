/*
 * Shows drawer menu entries as rows that all come from one layout, and gives each created holder
 * the brand color passed to the constructor. The list is the same object the base class searches
 * in updateItemCounter, so a counter it sets appears here on the next bind.
 */
package com.ralvevex.app4023.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.recycler.holder.drawer.DefaultDrawerViewHolder;

import java.util.List;

public class DefaultDrawerAdapter extends BaseDrawerAdapter<DefaultDrawerViewHolder> {

    private final List<DrawerItem> mData;
    private final int mBrandColor;

    public DefaultDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        // Keeps the very list handed to the base class, so rows bound here and counter lookups
        // there see the same entries.
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public DefaultDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored and each new holder receives the same
        // brand color.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_default_drawer, parent, false);
        return new DefaultDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(DefaultDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
