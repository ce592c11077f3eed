/*
 * Loads the gallery albums through the request manager and relays the result or error to the view,
 * and looks up the gallery's title in the stored app configuration. Both dependencies are taken
 * once from the menu controller when the presenter is built.
 */
package com.ralvevex.app4023.fragment.gallery.albums;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

class GalleryAlbumsPresenter extends GalleryAlbumsContract.Presenter {

    private static final String TAG = GalleryAlbumsPresenter.class.getSimpleName();

    private final GalleryAlbumsContract.View mView;
    private final AppConfigStorage mAppConfigStorage;
    private final RequestManager mRequestManager;
    
    GalleryAlbumsPresenter(GalleryAlbumsContract.View view, MenuController menuController) {
        mView = view;
        // Both are read from the menu controller once and kept for the presenter's lifetime.
        mAppConfigStorage = menuController.appConfigStorage();
        mRequestManager = menuController.getRequestManager();
    }
    
    @Override
    public void requestAlbumList() {
        Logger.v(TAG, "requestAlbumList");
        // The subscription goes to addSubscription in BasePresenter; each call, including each
        // refresh, adds a new one.
        addSubscription(mRequestManager.getGalleryAlbums(new ResponseSubscriber<List<GalleryAlbum>>() {
                @Override
                public void onSuccess(List<GalleryAlbum> response) {
                    Logger.v(TAG, "getGalleryAlbums, onSuccess");
                    // The list is handed on exactly as received and may be null; the fragment
                    // checks for that.
                    mView.onRequestAlbumsSuccess(response);
                }

                @Override
                public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                    Logger.v(TAG, "getGalleryAlbums, onError");
                    // Only the string id and message reach the view; the exception itself is not
                    // passed on.
                    mView.onRequestAlbumsError(errorId, errorMsg);
                }
            }));
    }

    @Override
    public String serverTitle() {
        // 4 is the gallery's navigation item id
        return mAppConfigStorage.findNavigationItemTitle(4);
    }
}
