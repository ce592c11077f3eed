/*
 * Shows one booked appointment as a list row and turns taps on it into actions. bind stores the
 * appointment and its position, then fills in the id, the date, the hour/day/week text measured
 * against the Calendar given at construction, and the staff name followed by the profession. The
 * decline button, a tap on the row and a long press each read the fields that bind stored, so bind
 * must run before any of them. A decline tap or the popup's delete item posts an event on the
 * default EventBus. A row tap opens the appointment info through the MenuController's navigation
 * controller.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.booking.DeclineAppointmentEvent;
import com.ralvevex.app4023.model.eventbus.booking.DeleteAppointmentEvent;
import com.ralvevex.app4023.model.history.AppointmentModel;
import com.ralvevex.app4023.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app4023.util.PopupMenuHelper;
import com.ralvevex.app4023.util.TimeUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class MyAppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.booking_date_tv)
    TextView mDateView;
    @BindView(R.id.booking_time_tv)
    TextView mHourDayWeekView;
    @BindView(R.id.booking_name_tv)
    TextView mTitleView;
    @BindView(R.id.booking_status_tv)
    TextView mDeclineButton;
    @BindView(R.id.booking_id_tv)
    TextView mBookingIdTv;
    private final MenuController mMenuController;
    private AppointmentModel mAppointment;
    private int mPosition;
    /**
     * Reference time shared with the caller, used as the starting point for the relative
     * hour/day/week text of every bound appointment.
     */
    private final Calendar mCurrentTime;

    public MyAppointmentViewHolder(View itemView, Calendar currentTime, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mCurrentTime = currentTime;
        mMenuController = menuController;
    }

    public void bind(AppointmentModel appointment, int position) {
        mAppointment = appointment;
        // The position is captured at bind time, so a decline event carries the position from the
        // last bind, not the holder's current adapter position.
        mPosition = position;

        mBookingIdTv.setText(String.valueOf(appointment.id()));
        mDateView.setText(TimeUtils.getAppointmentFormattedDate(appointment.startTime()));
        mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(mCurrentTime, appointment.startTime()));
        String fullName = appointment.staff().name() + " " + appointment.staff().profession();
        mTitleView.setText(fullName);

        // This holder is passed to the helper as the click listener, and onClick below posts the
        // decline event.
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, appointment, this);
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new DeclineAppointmentEvent(mAppointment, mPosition));
    }

    @OnClick(R.id.root)
    void onItemClicked() {
        mMenuController.getNavigationController().goAppointmentInfo(mAppointment);
    }

    @OnLongClick(R.id.root)
    boolean onItemLongClicked() {
        // The popup appears only for deletable appointments; for any other appointment the long
        // press still counts as handled.
        if (mAppointment.isAbleToDelete()) {
            // The popup is anchored on the date view, and this holder receives the menu item
            // clicks.
            PopupMenuHelper.show(R.menu.menu_item_my_appointment, mDateView, this);
        }
        // Returning true consumes the long press, so Android does not also deliver a normal click
        // that would open the appointment info.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                EventBus.getDefault().post(new DeleteAppointmentEvent(mAppointment));
                break;
        }
        return false;
    }
}
