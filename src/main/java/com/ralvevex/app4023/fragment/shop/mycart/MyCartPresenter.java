/*
 * Sends wish-list add and remove requests for a cart product. On failure it shows an error toast
 * and asks the view to flip the product's wished flag back. On success it only logs, because the
 * fragment has already flipped the flag before calling. Each subscription is registered through
 * addSubscription, and the RequestManager is taken from the MenuController once at construction.
 */
package com.ralvevex.app4023.fragment.shop.mycart;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.shop.ProductIdModel;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class MyCartPresenter extends MyCartContract.Presenter {

    private static final String TAG = MyCartPresenter.class.getSimpleName();

    private final MyCartContract.View mView;
    private final RequestManager mRequestManager;

    MyCartPresenter(MyCartContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestAddToWishList(final int productId) {
        // Adding sends the id wrapped in a ProductIdModel body, while removing passes the bare id.
        ProductIdModel model = new ProductIdModel(productId);
        addSubscription(mRequestManager.addProductToWishlist(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.showErrorToast(errorId, errorMsg);
                mView.toggleWishListButton(productId);
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(final int productId) {
        addSubscription(mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @Nullable @StringRes Integer errorId, @Nullable String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.showErrorToast(errorId, errorMsg);
                // Reverts the fragment's earlier flip for this product so the button matches the
                // server state again.
                mView.toggleWishListButton(productId);
            }
        }));
    }
}
