package com.ralvevex.app4023.recycler.adapter.drawer;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.model.DrawerItem;

import java.util.List;

public abstract class BaseDrawerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final List<DrawerItem> mData;

    public BaseDrawerAdapter(List<DrawerItem> data) {
        mData = data;
    }

    /**
     * Sets the counter of the first item whose type equals menuType, then redraws the whole list.
     * If no item matches, nothing changes.
     */
    public void updateItemCounter(int menuType, int newValue) {
        for (int i = 0; i < mData.size(); i++) {
            DrawerItem drawerItem = mData.get(i);
            if (drawerItem.type() == menuType) {
                drawerItem.setCounter(newValue);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
