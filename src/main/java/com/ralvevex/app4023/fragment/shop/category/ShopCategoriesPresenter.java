/*
 * Fetches shop categories for ShopCategoriesFragment through the RequestManager it takes from the
 * MenuController. Each request builds a subscriber that forwards success or error straight to the
 * view's callbacks. The resulting subscription is handed to the base presenter through
 * addSubscription.
 */
package com.ralvevex.app4023.fragment.shop.category;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.shop.ShopCategoryModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class ShopCategoriesPresenter extends ShopCategoriesContract.Presenter {

    private static final String TAG = ShopCategoriesPresenter.class.getSimpleName();

    private final ShopCategoriesContract.View mView;
    private final RequestManager mRequestManager;

    ShopCategoriesPresenter(ShopCategoriesContract.View view, MenuController menuController) {
        mView = view;
        // The RequestManager is read once at construction and used for every later request.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestShopCategories(Integer parentId) {
        Logger.v(TAG, "requestShopCategories");

        ResponseSubscriber<List<ShopCategoryModel>> subscriber =
                new ResponseSubscriber<List<ShopCategoryModel>>() {
                    @Override
                    public void onSuccess(List<ShopCategoryModel> categories) {
                        Logger.v(TAG, "getShopCategories, onSuccess");
                        mView.onShopCategoriesRequestSuccess(categories);
                    }

                    @Override
                    public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                        Logger.v(TAG, "getShopCategories, onError");
                        mView.onShopCategoriesRequestError(errorId, errorMsg);
                    }
                };

        // Each call starts a new request; nothing here cancels an earlier one, so overlapping
        // refreshes can each reach the view.
        addSubscription(mRequestManager.getShopCategories(parentId, subscriber));
    }
}
