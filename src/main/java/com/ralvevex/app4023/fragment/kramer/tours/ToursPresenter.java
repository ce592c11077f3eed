/*
 * Requests the tour list through the request manager taken from the MenuController and forwards
 * either the list or the error to the view. The subscription for each request is handed to
 * addSubscription.
 */
package com.ralvevex.app4023.fragment.kramer.tours;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.kramer.tours.TourModel;

import java.util.List;

class ToursPresenter extends ToursContract.Presenter {

    private final ToursContract.View mView;
    private final RequestManager mRequestManager;

    ToursPresenter(ToursContract.View view, MenuController controller) {
        super();
        mView = view;
        mRequestManager = controller.getRequestManager();
    }

    @Override
    void getTours() {
        addSubscription(mRequestManager.getTours(new ResponseSubscriber<List<TourModel>>() {
            @Override
            public void onSuccess(List<TourModel> response) {
                // The list is passed on unchecked, and the fragment decides between showing pages
                // and showing its empty state.
                mView.onGetToursSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                // errorId and errorMsg come straight from the subscriber; the fragment ignores
                // both and only shows its empty state.
                mView.onGetToursError(errorId, errorMsg);
            }
        }));
    }

}
