/*
 * Fetches events through the request manager taken from the MenuController and routes each
 * response back to the view. Whether the call was a pagination request decides which view callback
 * receives the response. Each request's subscription is registered through addSubscription.
 */
package com.ralvevex.app4023.fragment.kramer.events;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.kramer.events.EventsModel;

class EventsPresenter extends EventsContract.Presenter {

    private final RequestManager mRequestManager;
    private final EventsContract.View mView;

    EventsPresenter(EventsContract.View view, MenuController controller) {
        mView = view;
        // The controller is only read here, and the presenter keeps just its request manager.
        mRequestManager = controller.getRequestManager();
    }

    @Override
    void getEvents(Long appEventId, final boolean isPagination) {
        addSubscription(mRequestManager.getAppEvents(appEventId, new ResponseSubscriber<EventsModel>() {
            @Override
            public void onSuccess(EventsModel response) {
                // isPagination is final so the anonymous subscriber can read it; first-page
                // results go to onGetEventsSuccess and later pages go to
                // onGetPaginationListEvents.
                if (!isPagination) {
                    mView.onGetEventsSuccess(response);
                } else {
                    mView.onGetPaginationListEvents(response);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                // Both kinds of request share this one error callback, and the view tells them
                // apart through its own loading flag.
                mView.onGetEventsError(errorId, errorMsg);
            }
        }));
    }
}
