/*
 * Sets the contract between the appointment details screen and its presenter: the presenter
 * declines a booking by id and answers the view with either a decline confirmation or an error.
 */
package com.ralvevex.app4023.fragment.history.myappointmentinfo;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.booking.BookingId;

interface MyAppointmentInfoContract {

    interface View extends OnDrawerOptionEnabled {

        void showErrorToast(@StringRes Integer errorId, String errorMsg);

        void onAppointmentDeclined();
    }

    abstract class Presenter extends BasePresenter {

        abstract void requestDeclineBooking(BookingId bookingId);
    }
}
