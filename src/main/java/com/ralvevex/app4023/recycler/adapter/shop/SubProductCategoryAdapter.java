/*
 * Lists the sub-product categories of one product, one item_subproduct_category row per
 * ShopSubProductsCategory, each bound by SubProductCategoryViewHolder. The categories are read
 * from the product once, in the constructor. Every holder gets the same product and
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
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;
import com.ralvevex.app4023.recycler.holder.shop.SubProductCategoryViewHolder;

import java.util.List;

public class SubProductCategoryAdapter extends RecyclerView.Adapter<SubProductCategoryViewHolder> {
    
    private final ShopProductModel mProduct;
    /**
     * Kept by reference. Whatever subProductCategories() returned at construction is what the
     * count and binding use.
     */
    private final List<ShopSubProductsCategory> mCategories;
    private final MenuController mMenuController;
    
    public SubProductCategoryAdapter(ShopProductModel product, MenuController controller) {
        mProduct = product;
        // The product must not be null, because it is dereferenced at once.
        mCategories = product.subProductCategories();
        mMenuController = controller;
    }

    @Override
    public SubProductCategoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_subproduct_category, parent, false);
        return new SubProductCategoryViewHolder(root, mProduct, mMenuController);
    }

    @Override
    public void onBindViewHolder(SubProductCategoryViewHolder holder, int position) {
        // The position picks a category. The holder gets that category, plus the product it was
        // given when it was created.
        ShopSubProductsCategory category = mCategories.get(position);
        holder.bind(category);
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }
    
}
