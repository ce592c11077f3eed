/*
 * Declares the two sides of the album list screen: a view that receives the loaded albums or an
 * error and reacts to pull to refresh, and a presenter that loads the albums and supplies a screen
 * title.
 */
package com.ralvevex.app4023.fragment.gallery.albums;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.gallery.GalleryAlbum;

import java.util.List;

@SuppressWarnings("NullableProblems")
interface GalleryAlbumsContract {
    /**
     * Also a refresh listener, so the fragment itself can be registered with its
     * SwipeRefreshLayout.
     */
    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        void onRequestAlbumsSuccess(List<GalleryAlbum> albums);
        /**
         * errorId is boxed, so it can arrive as null alongside errorMsg.
         */
        void onRequestAlbumsError(@StringRes Integer errorId, String errorMsg);
    }
    
    abstract class Presenter extends BasePresenter {
        abstract void requestAlbumList();
        
        abstract String serverTitle();
    }
}
