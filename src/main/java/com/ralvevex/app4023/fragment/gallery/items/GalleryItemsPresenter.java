/*
 * Loads the items of one album through the request manager that the MenuController supplies, and
 * relays the outcome to the view. Each call registers its subscription with the base presenter
 * through addSubscription. The result or error is forwarded unchanged, so a null list or a null
 * error id reaches the view as it came.
 */
package com.ralvevex.app4023.fragment.gallery.items;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.gallery.GalleryItem;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class GalleryItemsPresenter extends GalleryItemsContract.Presenter {

    private static final String TAG = GalleryItemsPresenter.class.getSimpleName();

    private final GalleryItemsContract.View mView;
    private final RequestManager mRequestManager;

    GalleryItemsPresenter(GalleryItemsContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is read once, here, so the MenuController must already be available
        // when the presenter is built.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void requestAlbumItems(int albumId) {
        Logger.v(TAG, "requestAlbumItems");

        addSubscription(mRequestManager.getGalleryAlbumItems(albumId, new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");

                mView.onRequestAlbumItemsSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");

                mView.onRequestAlbumItemsError(errorId, errorMsg);
            }
        }));
    }
}
