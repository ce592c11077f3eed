/*
 * Defines the two sides of the my-profile screen. The view receives the loaded profile, the wish
 * list, the results of deletes and declines, and errors. The presenter exposes one request per
 * operation, and the view expects each one to be answered through its matching callback.
 */
package com.ralvevex.app4023.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.account.MyProfile;
import com.ralvevex.app4023.model.booking.BookingId;
import com.ralvevex.app4023.model.shop.ShopProductModel;

import java.util.List;

interface MyProfileContract {

    interface View extends OnDrawerOptionEnabled {
        void onMyProfileReceived(MyProfile myProfile);
        void onWishListReceived(List<ShopProductModel> wishList);
        void onProductRemovedFromWishList(int productId);
        void onPurchaseDeleted(int purchaseId);
        void onAppointmentDeleted(int bookingId);
        void onAppointmentDeclined();
        void showErrorToast(@StringRes Integer errorId, String error);
    }

    abstract class Presenter extends BasePresenter {
        abstract void requestGetMyProfile();
        abstract void requestMyWishList();
        abstract void requestDeleteFromWishList(int productId);
        abstract void requestDeletePurchase(int purchaseServerId);
        abstract void requestDeleteBooking(int bookingId);
        /**
         * Takes a BookingId wrapper, while the other requests take a plain int id; its callback
         * carries no id, so the view must remember which booking it declined.
         */
        abstract void requestDeclineBooking(BookingId bookingId);
    }
}
