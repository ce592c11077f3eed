/*
 * Defines how the product list screen and its presenter talk: the presenter loads products by
 * category or by purchase and adds or removes wish-list entries, and the view receives product
 * lists, errors and wish-list toggles.
 */
package com.ralvevex.app4023.fragment.shop.productlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.shop.ShopProductModel;

import java.util.List;

interface ProductListContract {

    /**
     * Because it extends these listener interfaces, the view itself serves as the swipe-refresh
     * handler and the search field's text watcher.
     */
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, TextWatcher {
        void onProductsReceived(List<ShopProductModel> products);
        void onErrorReceived(Integer serverErrorId, String serverErrorMsg);
        void toggleWishListButton(ShopProductModel product);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestProductsListByCategory(int id);
        abstract void requestProductsListByPurchase(int id);
        abstract void requestAddToWishList(ShopProductModel product);
        abstract void requestRemoveFromWishList(ShopProductModel product);
    }
}
