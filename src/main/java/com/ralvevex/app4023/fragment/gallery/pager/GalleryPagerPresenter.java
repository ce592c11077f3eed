/*
 * Sends gallery item requests through the RequestManager taken from the MenuController. Toggling a
 * like wraps the item id in a ToggleAlbumItemLikeModel and reports success or failure back to the
 * view. Incrementing the share count posts the raw id and ignores the result. Each request's
 * subscription is handed to addSubscription on the base presenter.
 */
package com.ralvevex.app4023.fragment.gallery.pager;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app4023.util.Logger;

import okhttp3.ResponseBody;

class GalleryPagerPresenter extends GalleryPagerContract.Presenter {

    private static final String TAG = GalleryPagerPresenter.class.getSimpleName();

    /**
     * Receives only the outcome of the like toggle, because share results never reach it.
     */
    private final GalleryPagerContract.View mView;
    private final RequestManager mRequestManager;

    GalleryPagerPresenter(GalleryPagerContract.View view, MenuController menuController) {
        mView = view;
        // Fetched once at construction, so every request from this presenter uses the same
        // manager.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestToggleLike(int id) {
        Logger.v(TAG, "requestToggleLike");

        // The toggle endpoint takes a model object, while the share call below takes the bare id.
        ToggleAlbumItemLikeModel toggleItem = new ToggleAlbumItemLikeModel(id);
        // The response body is not read, and only whether the call succeeded or failed matters.
        addSubscription(mRequestManager.toggleAlbumItemLike(toggleItem, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");

                mView.onToggleLikeSuccess();
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer resId, String text) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");

                // Passes the error's string resource id and text through unchanged, and the view
                // decides which one to show.
                mView.onToggleLikeError(resId, text);
            }
        }));
    }

    @Override
    public void requestIncrementAmountOfShares(int id) {
        Logger.v(TAG, "requestIncrementAmountOfShares");

        // Nothing is reported back, so a failed increment stays invisible to the user.
        addSubscription(mRequestManager.incrementAmountOfShares(id, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");

                // do nothing
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer resId, String text) {
                Logger.v(TAG, "incrementAmountOfShares, onError");

                // do nothing
            }
        }));
    }
}
