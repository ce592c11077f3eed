/*
 * Shows one shop category as a title and a preview image, and opens that category through the
 * navigation controller when its root layout is tapped. bind must run before a tap, since the
 * click passes on whatever category the most recent bind stored.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;

public class ShopCategoryViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    /**
     * The last bound category; it is replaced on each bind so a recycled row navigates to its
     * current item.
     */
    private ShopCategoryModel mCategory;

    @BindView(R.id.category_preview) ImageView mCategoryPreview;
    @BindView(R.id.category_title) TextView mTitle;

    public ShopCategoryViewHolder(View v, MenuController menuController) {
        super(v);
        ButterKnife.bind(this, v);
        mMenuController = menuController;
    }

    public void bind(ShopCategoryModel category) {
        mCategory = category;
        mTitle.setText(category.name());

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(category.imageName(), R.drawable.category_default, mCategoryPreview);
    }

    /**
     * ButterKnife.bind in the constructor wires this to clicks on the root layout.
     */
    @OnClick(R.id.category_root_layout)
    void onCategoryClicked() {
        mMenuController.getNavigationController().goShopCategory(mCategory);
    }

}
