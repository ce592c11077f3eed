/*
 * Shows filtered products in item_product_flowers rows, each bound by ProductFlowersViewHolder.
 * The list, count and filtering come from FilteredProductsListAdapter. Each holder gets the
 * MenuController, a caller-chosen add-to-cart text id and one shared OnUpdateListener.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.holder.shop.ProductFlowersViewHolder;

import java.util.List;

public class ProductFlowersAdapter extends FilteredProductsListAdapter<ProductFlowersViewHolder> {

    private final MenuController mMenuController;
    /**
     * A call to update() from any holder runs notifyDataSetChanged, so all visible rows are
     * rebound, not only the one that changed.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };
    /**
     * Supplied by whoever builds the adapter rather than fixed here. Every holder gets the same
     * id.
     */
    private final int mAddToCartTextId;

    public ProductFlowersAdapter(List<ShopProductModel> products, MenuController controller, int addToCartTextId) {
        super(products);
        mMenuController = controller;
        mAddToCartTextId = addToCartTextId;
    }

    @Override
    public ProductFlowersViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_flowers, parent, false);
        return new ProductFlowersViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductFlowersViewHolder holder, int position) {
        // Indexes the base class's current list.
        holder.bind(getProductByPosition(position));
    }
}
