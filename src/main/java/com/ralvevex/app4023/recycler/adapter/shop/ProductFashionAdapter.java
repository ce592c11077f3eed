/*
 * Shows filtered products in a grid of item_product_fashion rows, with every row given a fixed
 * height based on the screen width. The height is computed once in the constructor. It is applied
 * to each root view right after inflation, before the ProductFashionViewHolder is created. The
 * list, count and filtering come from FilteredProductsListAdapter.
 */
package com.ralvevex.app4023.recycler.adapter.shop;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.recycler.holder.shop.ProductFashionViewHolder;
import com.ralvevex.app4023.util.MeasureUtils;

import java.util.List;

public class ProductFashionAdapter extends FilteredProductsListAdapter<ProductFashionViewHolder> {

    private static final float HEIGHT_RATIO = 1.87f;
    private final MenuController mMenuController;
    private final int mItemHeight;

    public ProductFashionAdapter(List<ShopProductModel> products, MenuController controller) {
        super(products);
        mMenuController = controller;
        // The height is 1.87 times half the screen width. For a screen 1080 px wide, 1080 × 0.935
        // = 1009.8, and the int cast truncates that to 1009.
        float ratio = HEIGHT_RATIO / 2;
        mItemHeight = (int) (MeasureUtils.getScreenWidth(controller.getActivity()) * ratio);
    }

    @Override
    public ProductFashionViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product_fashion, parent, false);
        setItemHeight(root);
        return new ProductFashionViewHolder(root, mMenuController);
    }

    private void setItemHeight(View root) {
        // The cast works only when the RecyclerView uses a GridLayoutManager, whose params the
        // inflate call attached. Any other layout manager throws ClassCastException here.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) root.getLayoutParams();
        params.height = mItemHeight;
        root.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(ProductFashionViewHolder holder, int position) {
        holder.bind(getProductByPosition(position));
    }
}
