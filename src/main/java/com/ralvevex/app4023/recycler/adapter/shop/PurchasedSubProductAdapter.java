/*
 * Shows the sub-products of a purchase, one ShopSubProductModel per item_purchased_sub_product
 * row, each bound by PurchasedSubProductViewHolder. The list is fixed at construction and kept as
 * the caller's own instance. The count and binding read it directly. Every holder shares the
 * MenuController.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopSubProductModel;
import com.ralvevex.app4023.recycler.holder.shop.PurchasedSubProductViewHolder;

import java.util.List;

public class PurchasedSubProductAdapter extends RecyclerView.Adapter<PurchasedSubProductViewHolder> {

    /**
     * Held by reference. An empty list gives a count of zero, so no holders are created.
     */
    private final List<ShopSubProductModel> mSubProducts;
    private final MenuController mMenuController;
    
    public PurchasedSubProductAdapter(List<ShopSubProductModel> subProducts, MenuController controller) {
        mSubProducts = subProducts;
        mMenuController = controller;
    }

    @Override
    public PurchasedSubProductViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_purchased_sub_product, parent, false);
        return new PurchasedSubProductViewHolder(root, mMenuController);
    }

    @Override
    public void onBindViewHolder(PurchasedSubProductViewHolder holder, int position) {
        // The holder gets only this one sub-product, not the others in the list.
        ShopSubProductModel subProduct = mSubProducts.get(position);
        holder.bind(subProduct);
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }
    
}
