/*
 * Shows one sub-product category by name. A tap on its root layout asks the navigation controller
 * to open that category's sub-products for the product the holder was created with. The product
 * stays fixed for the holder's lifetime, while the category changes with each bind.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.model.shop.ShopSubProductsCategory;

public class SubProductCategoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    private final ShopProductModel mProduct;
    private ShopSubProductsCategory mCategory;

    @BindView(R.id.title) TextView mTitleView;

    public SubProductCategoryViewHolder(View v, ShopProductModel product, MenuController menuController) {
        super(v);
        ButterKnife.bind(this, v);
        mProduct = product;
        mMenuController = menuController;
    }

    public void bind(ShopSubProductsCategory model) {
        mCategory = model;
        mTitleView.setText(model.name());
    }

    @OnClick(R.id.layout_root)
    void onCategoryClicked() {
        // Uses the category from the latest bind; before any bind it is null.
        mMenuController.getNavigationController().goSubProducts(mProduct, mCategory);
    }

}
