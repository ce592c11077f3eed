/*
 * Pairs the cart screen's view with its presenter. The view shows error toasts, flips a product's
 * wish-list state and receives update callbacks; the presenter requests adding or removing a
 * product from the wish list by id.
 */
package com.ralvevex.app4023.fragment.shop.mycart;

import android.support.annotation.Nullable;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.recycler.OnUpdateListener;

interface MyCartContract {

    interface View extends OnUpdateListener, OnDrawerOptionEnabled {
        void showErrorToast(@Nullable Integer errorId, @Nullable String errorMsg);
        /**
         * The presenters call this after a failed wish-list request, to flip the product's wished
         * flag back.
         */
        void toggleWishListButton(int productId);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestAddToWishList(int productId);
        abstract void requestRemoveFromWishList(int productId);
    }
}
