/*
 * Shows shop categories using a row layout chosen by the caller, so the same adapter can draw
 * categories in different layouts. Categories come in through addAll, which replaces the adapter's
 * own list and redraws. isEmpty, the count and binding all read that list. Every
 * ShopCategoryViewHolder gets the same MenuController.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.recycler.holder.shop.ShopCategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryAdapter extends RecyclerView.Adapter<ShopCategoryViewHolder> {
    
    /**
     * Owned by the adapter and empty at first. It is filled only by the copy in addAll.
     */
    private final List<ShopCategoryModel> mList = new ArrayList<>();
    private final MenuController mMenuController;
    /**
     * A layout resource id from the caller, inflated for every row whatever its position.
     */
    private final int mItemLayoutId;

    public ShopCategoryAdapter(@LayoutRes int layoutId, MenuController controller) {
        mItemLayoutId = layoutId;
        mMenuController = controller;
    }
    
    public void addAll(List<ShopCategoryModel> categories) {
        mList.clear();
        mList.addAll(categories);
        notifyDataSetChanged();
    }
    
    /**
     * True before the first addAll and after an addAll with an empty list.
     */
    public boolean isEmpty() {
        return mList.isEmpty();
    }

    @Override
    public ShopCategoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(mItemLayoutId, parent, false);
        return new ShopCategoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(ShopCategoryViewHolder holder, int position) {
        ShopCategoryModel category = mList.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    
}
