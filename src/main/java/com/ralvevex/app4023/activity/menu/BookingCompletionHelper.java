/*
 * Finishes a successful booking. It opens the calendar insert screen prefilled from the receipt,
 * using the shop schedule's hour offset. Then it sends navigation to the home page, lets the
 * navigation controller decide whether to show the rate dialog, and shows a success toast.
 */
package com.ralvevex.app4023.activity.menu;

import android.content.Context;
import android.content.res.Resources;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.booking.BookingReceipt;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.util.IntentUtils;
import com.ralvevex.app4023.util.TimeUtils;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class BookingCompletionHelper {
    
    static public void onBookingCompleted(final MenuController menuController, BookingReceipt bookingReceipt) {
        // The calendar intent is fired before navigating home, so its activity is launched while
        // this screen's navigation runs underneath.
        createCalendarEvent(menuController.getActivity(), bookingReceipt, menuController.appConfigStorage().shopSchedule().timeOffsetInHours());
        menuController.getNavigationController().goHomePage();
        menuController.getNavigationController().attemptShowRateDialog();
        ShowToastHelper.show(menuController.getActivity(), R.string.BOOKING_CONFIRMED, ToastType.SUCCESS);
    }
    
    static private void createCalendarEvent(Context context, BookingReceipt bookingReceipt, int timeOffsetInHours) {
        Resources res = context.getResources();
        String title = res.getString(R.string.app_name);
        StringBuilder descr = new StringBuilder();
        // The description is three lines: staff name, price and a service list, each behind a
        // localized label, for example "Staff: <name>", "Price: <price>", "Services: Cut, Wash".
        descr.append(res.getString(R.string.STAFF)).append(": ")
            .append(bookingReceipt.staff().name())
            .append(System.getProperty("line.separator"))
            .append(res.getString(R.string.PRICE)).append(": ")
            .append(bookingReceipt.price())
            .append(System.getProperty("line.separator"))
            .append(res.getString(R.string.SERVICES)).append(": ");
        // The separator starts empty and becomes ", " after the first name, so there is no leading
        // comma. With no services the label is followed by nothing.
        String separator = "";
        for (BookingServiceModel serviceModel : bookingReceipt.services()) {
            descr.append(separator).append(serviceModel.name());
            separator = ", ";
        }
        // Both times go through TimeUtils, with the business's offset, before being passed to the
        // calendar intent.
        long startTime = TimeUtils.getTimeForGoogleCalendar(bookingReceipt.startTime(), timeOffsetInHours);
        long endTime = TimeUtils.getTimeForGoogleCalendar(bookingReceipt.endTime(), timeOffsetInHours);
        // The event title is always the app name; all booking details go into the description.
        IntentUtils.startNewCalendarEventActivity(context, startTime, endTime, title, descr.toString());
    }
}
