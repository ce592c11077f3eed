/*
 * Shows filtered shop products in item_product rows, each bound by ProductViewHolder. The count,
 * lookup and filtering come from FilteredProductsListAdapter. This class adds holder creation and
 * one OnUpdateListener shared by all holders.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.holder.shop.ProductViewHolder;

import java.util.List;

public class ProductAdapter extends FilteredProductsListAdapter<ProductViewHolder> {

    private final MenuController mMenuController;
    /**
     * When any holder calls update(), notifyDataSetChanged runs, so every visible row is rebound,
     * not only the caller's row. Field initializers run before the constructor body, so this
     * listener already exists when holders are created.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductAdapter(List<ShopProductModel> products, MenuController controller) {
        super(products);
        mMenuController = controller;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(root, mMenuController, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // The position goes through the base class, so it indexes whichever list was set last.
        holder.bind(getProductByPosition(position));
    }
}
