/*
 * Shows the products of a purchase, one ShopProductModel per item_purchase_product row, each bound
 * by PurchasedProductViewHolder. The list passed to the constructor is the only data source. It is
 * held by reference, indexed by position for binding and sized for the count. Each holder gets the
 * MenuController.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.holder.shop.PurchasedProductViewHolder;

import java.util.List;

public class PurchasedProductAdapter extends RecyclerView.Adapter<PurchasedProductViewHolder> {
    
    /**
     * The caller's list, not a copy. The adapter has no method that changes it.
     */
    private final List<ShopProductModel> mList;
    private final MenuController mMenuController;

    public PurchasedProductAdapter(List<ShopProductModel> products, MenuController controller) {
        mList = products;
        mMenuController = controller;
    }

    @Override
    public PurchasedProductViewHolder onCreateViewHolder(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View root = inflater.inflate(R.layout.item_purchase_product, container, false);
        return new PurchasedProductViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchasedProductViewHolder holder, int position) {
        // For a list of 3, RecyclerView asks for positions 0, 1 and 2.
        ShopProductModel product = mList.get(position);
        holder.bind(product);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    
}
