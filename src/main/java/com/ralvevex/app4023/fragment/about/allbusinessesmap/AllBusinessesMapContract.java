/*
 * Splits the map screen into a presenter that fetches every business with its locations and a view
 * that receives the list, or an error id and message. The view also serves as the map-ready
 * callback, the info-window adapter and the info-window click listener.
 */
package com.ralvevex.app4023.fragment.about.allbusinessesmap;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.about.AppDetailsOnMapModel;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.List;

interface AllBusinessesMapContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestGetAllBusinessesLocation();
    }

    interface View extends OnMapReadyCallback,
            GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

        void onRequestAllBusinessesLocationSuccess(List<AppDetailsOnMapModel> appDetailsOnMap);

        void onRequestAllBusinessesLocationError(Integer errorId, String errorMsg);
    }
}
