/*
 * Lists past purchases, one PurchaseModel per item_purchase_history row, each bound by
 * PurchaseHistoryViewHolder. The list is given once at construction and kept by reference. Binding
 * reads it by position, and the count comes from its size. Every holder gets the same
 * MenuController.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.recycler.holder.shop.PurchaseHistoryViewHolder;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryViewHolder> {
    
    /**
     * Not copied and never replaced. Changes the caller makes to this list appear on the next
     * count or bind.
     */
    private final List<PurchaseModel> mPurchases;
    private final MenuController mMenuController;
    
    public PurchaseHistoryAdapter(List<PurchaseModel> purchases, MenuController controller) {
        mPurchases = purchases;
        mMenuController = controller;
    }

    @Override
    public PurchaseHistoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_purchase_history, parent, false);
        return new PurchaseHistoryViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchaseHistoryViewHolder holder, int position) {
        // Positions come from RecyclerView and run from 0 to the list size minus one.
        PurchaseModel purchase = mPurchases.get(position);
        holder.bind(purchase);
    }

    @Override
    public int getItemCount() {
        return mPurchases.size();
    }
    
}
