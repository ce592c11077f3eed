/*
 * Pairs the events screen's view callbacks with its presenter, which fetches events either from
 * the start or as the next page after a given event id.
 */
package com.ralvevex.app4023.fragment.kramer.events;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.kramer.events.EventsModel;

public interface EventsContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener {

        void onGetEventsSuccess(EventsModel eventsModels);

        void onGetEventsError(int errorId, String errorMsg);

        void onGetPaginationListEvents(EventsModel eventsModels);

    }

    abstract class Presenter extends BasePresenter {

        /**
         * A null id with isPagination false asks for the first page, and the flag decides which
         * view callback gets the result.
         */
        abstract void getEvents(Long appEventId, boolean isPagination);

    }

}
