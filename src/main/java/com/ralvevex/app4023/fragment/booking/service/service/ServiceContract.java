package com.ralvevex.app4023.fragment.booking.service.service;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app4023.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app4023.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app4023.fragment.booking.PickedServicesProvider;
import com.ralvevex.app4023.model.booking.BookingServicesModel;

/**
 * Contract between the service picker screen and the presenter that loads one staff member's
 * services.
 */
interface ServiceContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestServices(int staffId);
    }

    /**
     * The view also hosts the category and item lists, so it takes their switch, add and remove
     * callbacks, and it reports the picked services and the next-tab state to the booking flow.
     */
    interface View extends OnSwitchedToServiceCategoryItemsListener, OnSwitchedToServiceCategoryListener,
            OnServiceAddedListener, OnServiceDeselectedListener, PickedServicesProvider, OnNextTabEnabledListener {

        void onRequestServicesSuccess(BookingServicesModel services);

        void onRequestServicesError(Integer errorCode, String errorMessage);
    }
}
