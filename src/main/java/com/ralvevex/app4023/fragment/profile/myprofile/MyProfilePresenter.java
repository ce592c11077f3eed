/*
 * Turns profile-screen actions into network requests through the RequestManager taken from the
 * MenuController, and routes each reply back to the view. Each request method wraps its call in a
 * ResponseSubscriber whose onSuccess passes the result or the affected id to a matching view
 * callback, while each onError passes the server message id and text to the view's error toast.
 * Every returned subscription goes to addSubscription from the inherited presenter base, so all
 * requests share that bookkeeping. The view and request manager are fixed at construction and
 * shared by every callback.
 */
package com.ralvevex.app4023.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.account.MyProfile;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.model.shop.ShopProductModel;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

class MyProfilePresenter extends MyProfileContract.Presenter {

    private static final String TAG = MyProfilePresenter.class.getSimpleName();

    private final MyProfileContract.View mView;

    private final RequestManager mRequestManager;

    /**
     * The request manager is read once from the menu controller, so the controller must already be
     * able to supply it when the presenter is built; a null controller fails here.
     */
    MyProfilePresenter(MyProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestGetMyProfile() {
        Logger.v(TAG, "requestGetMyProfile");
        // The profile object is forwarded to the view as received, with no null check in this
        // presenter.
        addSubscription(mRequestManager.getMyProfile(new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile response) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                mView.onMyProfileReceived(response);
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                Logger.v(TAG,"getMyProfile, onError");
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }

    @Override
    public void requestMyWishList() {
        Logger.v(TAG, "requestMyWishList");
        // The wish list arrives as a list of shop products and reaches the view in a single call.
        addSubscription(mRequestManager.getWishProducts(new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> response) {
                Logger.v(TAG, "getWishProducts, onSuccess, response " + response);
                mView.onWishListReceived(response);
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                Logger.v(TAG, "getWishProducts, onError " + serverErrMsg);
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }

    @Override
    public void requestDeleteFromWishList(final int productId) {
        Logger.v(TAG, "requestDeleteFromWishList, " + productId);
        addSubscription(mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteProductFromWishlist, onSuccess");
                mView.onProductRemovedFromWishList(productId);
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                Logger.v(TAG, "deleteProductFromWishlist, onError");
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }

    @Override
    public void requestDeletePurchase(final int purchaseId) {
        Logger.v(TAG, "requestDeletePurchase");
        // The same delete pattern as the wish list: the captured purchaseId is echoed to
        // onPurchaseDeleted, and neither callback logs.
        addSubscription(mRequestManager.deletePurchase(purchaseId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onPurchaseDeleted(purchaseId);
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }

    @Override
    public void requestDeleteBooking(final int bookingId) {
        Logger.v(TAG, "requestDeleteBooking");
        // The booking id is reported back through onAppointmentDeleted, so a deleted booking
        // reaches the view as a deleted appointment.
        addSubscription(mRequestManager.deleteBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                mView.onAppointmentDeleted(bookingId);
            }

            @Override
            public void onError(RetrofitException retrofitExc, @StringRes Integer serverErrMsgId, String serverErrMsg) {
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }

    @Override
    public void requestDeclineBooking(final BookingId bookingId) {
        Logger.v(TAG, "requestDeclineBooking");
        // Unlike the deletes, declining takes a BookingId object and the success callback carries
        // no id, so the view learns only that a decline succeeded, not which one.
        addSubscription(mRequestManager.declineBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException retrofitExc, Integer serverErrMsgId, String serverErrMsg) {
                Logger.v(TAG, "declineBooking, onError");
                mView.showErrorToast(serverErrMsgId, serverErrMsg);
            }
        }));
    }
}
