/*
 * Pairs the shop-categories screen with its presenter: the presenter fetches categories under a
 * parent id, and the view receives the list or an error id and message.
 */
package com.ralvevex.app4023.fragment.shop.category;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;

import java.util.List;

interface ShopCategoriesContract {

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onShopCategoriesRequestSuccess(List<ShopCategoryModel> categories);

        void onShopCategoriesRequestError(Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * The fragment passes null for the top level and a category id otherwise.
         */
        abstract void requestShopCategories(Integer parentId);
    }
}
