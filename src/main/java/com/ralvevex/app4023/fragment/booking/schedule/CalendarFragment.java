/*
 * Runs a two-step date and hour picker inside one container by swapping a month pager child and an
 * hour picker child with hide and show transactions. A picked day opens the hour picker for that
 * date, going back shows the month pager again, and the title text follows whichever child is
 * visible. The fragment also sits in the middle of a chain: staff and service queries from below
 * are answered by asking the parent, and a selected time is passed up to the parent. The three
 * parent references are resolved once in onCreate and used by all later calls.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.fragment.booking.PickedServicesProvider;
import com.ralvevex.app4023.fragment.booking.PickedStaffProvider;
import com.ralvevex.app4023.fragment.booking.schedule.hourpicker.HourPickerFragment;
import com.ralvevex.app4023.fragment.booking.schedule.monthpager.MonthPagerFragment;
import com.ralvevex.app4023.model.booking.BookingDateModel;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.FragmentUtils;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener, PickedStaffProvider, PickedServicesProvider, OnTimeSelectedListener {

    private static final String TAG = CalendarFragment.class.getSimpleName();

    /**
     * Set from the parent fragment in onCreate; the delegating methods below call them without a
     * null check.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;

    @BindView(R.id.fragment_title) TextView mFragmentTitleView;
    @BindString(R.string.CHOOSE_DATE) String mChooseDate;
    @BindString(R.string.CHOOSE_HOUR) String mChooseHour;

    /**
     * Kept for the fragment's lifetime; the isAdded checks below choose between adding a child and
     * showing it again.
     */
    private MonthPagerFragment mMonthPagerFragment;
    private HourPickerFragment mHourPickerFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        Fragment parent = getParentFragment();
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);

        // Both children are created once, or taken from the child manager after a restore, and
        // reused. Each is added on first use and hidden or shown after that, so its state is kept
        // between switches.
        Fragment month = getChildFragmentManager().findFragmentByTag(MonthPagerFragment.TAG);
        mMonthPagerFragment = month != null ? (MonthPagerFragment) month : MonthPagerFragment.newInstance();
        Fragment hour = getChildFragmentManager().findFragmentByTag(HourPickerFragment.TAG);
        mHourPickerFragment = hour != null ? (HourPickerFragment) hour : HourPickerFragment.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_calendar, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The month pager is the first step each time the view is built.
        showMonthViewPagerFragment();
    }

    /**
     * On the first call only the month pager is added, with no animation because nothing is
     * hidden; a later call, such as from onBackToMonth, hides the hour picker with the slide-out
     * animation and shows the month pager again.
     */
    private void showMonthViewPagerFragment() {
        Logger.v(TAG, "showMonthViewPagerFragment");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mHourPickerFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mHourPickerFragment);
        }
        if (mMonthPagerFragment.isAdded()) {
            ft.show(mMonthPagerFragment);
        } else {
            ft.add(R.id.fragment_container, mMonthPagerFragment, MonthPagerFragment.TAG);
        }
        // commit schedules the transaction rather than running it at once, while the title below
        // changes immediately.
        ft.commit();
        mFragmentTitleView.setText(mChooseDate);
    }

    /**
     * Mirror of showMonthViewPagerFragment: the month pager is hidden with the slide-in animation,
     * and the hour picker is added on first use or shown again.
     */
    private void showHourPickerFragment(BookingDateModel model) {
        Logger.v(TAG, "showHourPickerFragment");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mMonthPagerFragment.isAdded()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mMonthPagerFragment);
        }
        if (mHourPickerFragment.isAdded()) {
            ft.show(mHourPickerFragment);
        } else {
            ft.add(R.id.fragment_container, mHourPickerFragment, HourPickerFragment.TAG);
        }
        ft.commit();

        // The date is passed on every day pick, including when the hour picker is only being shown
        // again, so a reused hour picker gets the new day.
        mHourPickerFragment.setDate(model.date());
        mFragmentTitleView.setText(mChooseHour);
    }

    @Override
    public void onDayPicked(BookingDateModel model) {
        Logger.v(TAG, "onDayPicked");
        showHourPickerFragment(model);
    }

    @Override
    public void onBackToMonth() {
        Logger.v(TAG, "onBackToMonth");
        showMonthViewPagerFragment();
    }

    /**
     * Asks the parent on every call, so nothing is cached here and the answer follows the parent's
     * current pick.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    /**
     * Passes the selection straight up without keeping it; ScheduleFragment, which adds this
     * fragment as a child, is the one that stores the values.
     */
    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, groupDuration);
    }

}
