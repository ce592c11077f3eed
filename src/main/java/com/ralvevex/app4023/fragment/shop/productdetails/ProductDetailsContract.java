/*
 * Declares the view–presenter pair for product details. The view shows errors, flips the wish-list
 * icon and receives fetched product data. The presenter takes product ids for wish-list changes
 * and info fetches.
 */
package com.ralvevex.app4023.fragment.shop.productdetails;

import com.ralvevex.app4023.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.shop.ShopProductModel;

interface ProductDetailsContract {

    interface View extends ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, OnDrawerOptionEnabled {

        void showErrorToast(Integer errorId, String errorMsg);

        void toggleWishListButton();

        void onProductInfoReceived(ShopProductModel productModel);
    }

    /**
     * Abstract class rather than interface, so implementations also inherit BasePresenter.
     */
    abstract class Presenter extends BasePresenter {

        abstract void requestAddToWishList(int productId);

        abstract void requestRemoveFromWishList(int productId);

        abstract void requestProductInfo(int productId);
    }
}
