/*
 * Presents product lists and wish-list changes by turning view requests into network calls. The
 * constructor takes the request manager from the menu controller. Each request method passes a
 * response subscriber to that manager and hands the result to addSubscription. List results go to
 * the view through onProductsReceived. Any failure goes to onErrorReceived. Wish-list calls only
 * log on success; on failure they also ask the view to toggle that product's button.
 */
package com.ralvevex.app4023.fragment.shop.productlist;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.shop.ProductIdModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class ProductListPresenter extends ProductListContract.Presenter {

    private final static String TAG = ProductListPresenter.class.getSimpleName();

    /**
     * Receives every result and error; it is fixed at construction and never replaced.
     */
    private final ProductListContract.View mView;
    /**
     * Taken once from the menu controller, so all requests from this presenter go through the same
     * manager.
     */
    private final RequestManager mRequestManager;

    ProductListPresenter(ProductListContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestProductsListByCategory(int categoryID) {
        Logger.v(TAG, "requestProductsListByCategory " + categoryID);
        addSubscription(mRequestManager.getShopCategoryProducts(categoryID,
                new ResponseSubscriber<List<ShopProductModel>>() {
                    @Override
                    public void onSuccess(List<ShopProductModel> products) {
                        Logger.v(TAG, "getShopCategoryProducts, onSuccess");
                        mView.onProductsReceived(products);
                    }

                    @Override
                    public void onError(RetrofitException exception, Integer errorRes, String errorMsg) {
                        Logger.v(TAG, "getShopCategoryProducts, onError");
                        mView.onErrorReceived(errorRes, errorMsg);
                    }
                }));
    }

    @Override
    public void requestProductsListByPurchase(int purchaseID) {
        Logger.v(TAG, "requestProductsListByPurchase" + purchaseID);
        addSubscription(mRequestManager.getPurchaseProducts(purchaseID,
                new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                Logger.v(TAG, "getPurchaseProducts, onSuccess");
                mView.onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorRes, String errorMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                mView.onErrorReceived(errorRes, errorMsg);
            }
        }));
    }

    @Override
    public void requestAddToWishList(final ShopProductModel product) {
        ProductIdModel productIdModel = new ProductIdModel(product.id());
        addSubscription(mRequestManager.addProductToWishlist(productIdModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorRes, String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.onErrorReceived(errorRes, errorMsg);
                // On failure the view is told to toggle this product's button, flipping its
                // wish-list state again so it no longer shows an add that did not happen.
                mView.toggleWishListButton(product);
            }
        }));
    }

    @Override
    public void requestRemoveFromWishList(final ShopProductModel product) {
        addSubscription(mRequestManager.deleteProductFromWishlist(product.id(),
                new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorRes, String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.onErrorReceived(errorRes, errorMsg);
                // Toggles the button back after a failed removal, as the add path does. A
                // successful removal gives the view no callback.
                mView.toggleWishListButton(product);
            }
        }));
    }
}
