/*
 * Works like the other product adapters, using item_product_restaurant rows and
 * ProductRestaurantViewHolder. The base class supplies the product list, count and filter. This
 * class creates holders and binds each one to the product at its position. Every holder gets the
 * MenuController, the add-to-cart text id and one OnUpdateListener.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.OnUpdateListener;
import com.ralvevex.app4023.recycler.holder.shop.ProductRestaurantViewHolder;

import java.util.List;

public class ProductRestaurantAdapter extends FilteredProductsListAdapter<ProductRestaurantViewHolder> {

    private final MenuController mMenuController;
    /**
     * Shared by all holders. A call to update() invalidates the whole data set, not a single row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };
    /**
     * A text resource id supplied by the caller. It is not checked here and is passed on as given.
     */
    private final int mAddToCartTextId;

    public ProductRestaurantAdapter(List<ShopProductModel> products, MenuController controller, int addToCartTextId) {
        super(products);
        mMenuController = controller;
        mAddToCartTextId = addToCartTextId;
    }

    @Override
    public ProductRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_restaurant, parent, false);
        return new ProductRestaurantViewHolder(root, mMenuController, mAddToCartTextId, mOnUpdateListener);
    }

    @Override
    public void onBindViewHolder(ProductRestaurantViewHolder holder, int position) {
        // Reads through getProductByPosition, so a setList call changes which product a given
        // position refers to.
        holder.bind(getProductByPosition(position));
    }
}
