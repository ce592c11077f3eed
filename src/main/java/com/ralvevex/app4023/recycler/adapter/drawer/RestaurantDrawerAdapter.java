/*
 * Fills drawer rows from a list of menu entries using a single layout. Unlike the other drawer
 * adapters it carries no brand color, so each holder receives only its root view. The list is
 * shared with the base class, so counter updates there are visible when rows rebind.
 */
package com.ralvevex.app4023.recycler.adapter.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.recycler.holder.drawer.RestaurantDrawerViewHolder;

import java.util.List;

public class RestaurantDrawerAdapter extends BaseDrawerAdapter<RestaurantDrawerViewHolder> {

    private final List<DrawerItem> mData;

    public RestaurantDrawerAdapter(List<DrawerItem> data) {
        super(data);
        // Same object as the base class list, so updateItemCounter changes items bound here.
        mData = data;
    }

    @Override
    public RestaurantDrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // One layout for all rows; viewType is not consulted.
        View root = inflater.inflate(R.layout.item_restaurant_drawer, parent, false);
        return new RestaurantDrawerViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RestaurantDrawerViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
