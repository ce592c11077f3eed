/*
 * Defines how the album-items screen and its presenter talk: the presenter takes an album id and
 * answers through the view's success or error callback. The view also acts as the pull-to-refresh
 * listener and reports the drawer option.
 */
package com.ralvevex.app4023.fragment.gallery.items;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.gallery.GalleryItem;

import java.util.List;

interface GalleryItemsContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        void onRequestAlbumItemsSuccess(List<GalleryItem> items);
        void onRequestAlbumItemsError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestAlbumItems(int albumId);
    }
}
