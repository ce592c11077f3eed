/*
 * Pairs the staff-picking screen with its presenter: the view asks the presenter for the staff
 * list and gets the result back through one success callback and one error callback. The view also
 * acts as pick listener, picked-staff source, pull-to-refresh listener and holder of the next-tab
 * state.
 */
package com.ralvevex.app4023.fragment.booking.staff;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app4023.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app4023.fragment.booking.PickedStaffProvider;
import com.ralvevex.app4023.model.booking.BookingStaffModel;

import java.util.List;

interface StaffContract {

    abstract class Presenter extends BasePresenter {

        abstract void requestStaffList();
    }

    interface View extends OnStaffChangedListener, PickedStaffProvider,
            SwipeRefreshLayout.OnRefreshListener, OnNextTabEnabledListener {

        void onRequestStaffListSuccess(List<BookingStaffModel> staffList);

        void onRequestStaffListError(Integer errorCode, String errorMessage);
    }
}
