/*
 * Loads product details and changes wish-list membership by sending requests through the
 * RequestManager taken from the MenuController, then routing each response back to the view. Each
 * request's subscription is handed to the base presenter through addSubscription. A product info
 * success goes to onProductInfoReceived, and every failure shows the server's error through
 * showErrorToast. Wish-list requests do nothing visible on success; on failure they also call
 * toggleWishListButton.
 */
package com.ralvevex.app4023.fragment.shop.productdetails;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.shop.ProductIdModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class ProductDetailsPresenter extends ProductDetailsContract.Presenter {
    private static final String TAG = ProductDetailsPresenter.class.getSimpleName();

    private final ProductDetailsContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * The controller is used only here to obtain the request manager; no reference to it is kept.
     */
    ProductDetailsPresenter(ProductDetailsContract.View view, MenuController controller) {
        mView = view;
        mRequestManager = controller.getRequestManager();
    }

    @Override
    public void requestProductInfo(int productId) {
        Logger.v(TAG, "requestProductInfo");
        addSubscription(mRequestManager.getProductInfo(productId, new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                Logger.v(TAG, "getProductInfo, onSuccess");
                mView.onProductInfoReceived(response);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer serverErrorId, String serverErrorMsg) {
                Logger.v(TAG, "getProductInfo, onError");
                mView.showErrorToast(serverErrorId, serverErrorMsg);
            }
        }));
    }

    @Override
    public void requestAddToWishList(int productId) {
        // Adding sends the id wrapped in a model body, while removal below passes the bare id.
        ProductIdModel model = new ProductIdModel(productId);
        addSubscription(mRequestManager.addProductToWishlist(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer serverErrorId, String serverErrorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.showErrorToast(serverErrorId, serverErrorMsg);
                // Flips the button again after the toast; if the view flipped it when the request
                // was sent, this returns it to its state before the failed request.
                mView.toggleWishListButton();
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(int productId) {
        // Same handling as adding: success only logs, and failure shows the error and toggles the
        // button.
        addSubscription(mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer serverErrorId, String serverErrorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.showErrorToast(serverErrorId, serverErrorMsg);
                mView.toggleWishListButton();
            }
        }));
    }
}
