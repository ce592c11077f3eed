/*
 * Pairs the about-us presenter and view: the presenter requests app details and marks the app as
 * shared, and the view receives the result through one success and one error callback. The view
 * also has to act as map-ready callback, drawer option hook, section item click listener and
 * pull-to-refresh listener.
 */
package com.ralvevex.app4023.fragment.about.aboutus;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.about.AppDetailsModel;
import com.ralvevex.app4023.recycler.adapter.about.AboutDataAdapter;
import com.google.android.gms.maps.OnMapReadyCallback;

interface AboutUsContract {

    abstract class Presenter extends BasePresenter {
        abstract void requestAppDetails(int appId);

        abstract void setAppSharedTrue();
    }

    interface View extends OnMapReadyCallback,
            OnDrawerOptionEnabled,
            AboutDataAdapter.OnSectionItemClickedListener,
            SwipeRefreshLayout.OnRefreshListener {
        void onRequestAppDetailsSuccess(AppDetailsModel appDetailsModel);

        void onRequestAppDetailsError(Integer errorResId, String errorMessage);
    }
}
