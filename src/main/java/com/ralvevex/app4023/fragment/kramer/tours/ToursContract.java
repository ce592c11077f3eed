/*
 * Defines the tours screen's contract, in which the presenter loads the tour list and reports
 * either the list or an error id and message to a view that also handles pull-to-refresh.
 */
package com.ralvevex.app4023.fragment.kramer.tours;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.kramer.tours.TourModel;

import java.util.List;

public interface ToursContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener {

        void onGetToursSuccess(List<TourModel> toursModels);

        void onGetToursError(int errorId, String errorMsg);

    }

    abstract class Presenter extends BasePresenter {

        abstract void getTours();

    }

}
