/*
 * Turns drawer menu entries into rows that all come from one layout, and passes the stored brand
 * color to each holder it creates. The base class holds this same list, so updateItemCounter edits
 * the items this adapter binds, and the redraw it triggers shows the new count.
 */
package com.ralvevex.app4023.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.recycler.holder.drawer.FlowersDrawerViewHolder;

import java.util.List;

public class FlowersDrawerAdapter extends BaseDrawerAdapter<FlowersDrawerViewHolder> {

    private final List<DrawerItem> mData;
    private int mBrandColor;

    public FlowersDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        // Shares the list object given to the base class rather than keeping a separate one.
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public FlowersDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout exists here; viewType never changes the result and each holder gets
        // the brand color.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_flowers_drawer, parent, false);
        return new FlowersDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(FlowersDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
