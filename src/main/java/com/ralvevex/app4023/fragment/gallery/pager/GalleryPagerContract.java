/*
 * Defines the contract for the full-screen photo pager. The presenter sends like toggles and
 * share-count increments by item id. The view learns only whether a like toggle succeeded or
 * failed, and it also receives page-change events.
 */
package com.ralvevex.app4023.fragment.gallery.pager;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.view.VelocityViewPager;

interface GalleryPagerContract {

    interface View extends OnDrawerOptionEnabled, VelocityViewPager.OnPageChangeListener {

        void onToggleLikeSuccess();
        void onToggleLikeError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestToggleLike(int itemId);
        abstract void requestIncrementAmountOfShares(int itemId);
    }
}
