/*
 * Binds drawer menu entries to rows that all come from one layout, and gives every holder the
 * brand color supplied at construction. The list object is shared with the base class, so a
 * counter changed by updateItemCounter shows up when this adapter binds the row again.
 */
package com.ralvevex.app4023.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.recycler.holder.drawer.FashionDrawerViewHolder;

import java.util.List;

public class FashionDrawerAdapter extends BaseDrawerAdapter<FashionDrawerViewHolder> {

    private final List<DrawerItem> mData;
    private int mBrandColor;

    public FashionDrawerAdapter(List<DrawerItem> data, int brandColor) {
        super(data);
        // Same list reference as the base class, so counter lookups and bound rows always agree on
        // content and order.
        mData = data;
        mBrandColor = brandColor;
    }

    @Override
    public FashionDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all positions; viewType is unused and every holder is created with the
        // same color.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_fashion_drawer, parent, false);
        return new FashionDrawerViewHolder(root, mBrandColor);
    }

    @Override
    public void onBindViewHolder(FashionDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
