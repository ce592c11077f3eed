/*
 * Shows the bookable months as pages of a horizontal pager, each page a seven-column grid of days.
 * The pager adapter calls makeView with a month offset. makeView builds the page, labels it with
 * the month name and year, and asks the presenter for that month's calendar. It passes along the
 * page root, so onRequestCalendarSuccess or onRequestCalendarError later fill or clear that same
 * page. Free and busy days from every loaded month collect in one shared filter, which also
 * records the selected day. Staff, services and the day listener come from the parent fragment,
 * while settings, colours and navigation come from the hosting activity.
 */
package com.ralvevex.app4023.fragment.booking.schedule.monthpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.adapter.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.PickedServicesProvider;
import com.ralvevex.app4023.fragment.booking.PickedStaffProvider;
import com.ralvevex.app4023.fragment.booking.schedule.OnDayPickedListener;
import com.ralvevex.app4023.model.booking.BookingDateModel;
import com.ralvevex.app4023.model.booking.BookingMonthDay;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.model.tool.BookingCalendarFilter;
import com.ralvevex.app4023.recycler.adapter.booking.DayAdapter;
import com.ralvevex.app4023.recycler.holder.booking.DayViewHolder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.TimeUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthPagerFragment extends BaseFragment implements MonthPagerContract.View {

    public static final String TAG = MonthPagerFragment.class.getSimpleName();

    /**
     * One column per weekday in each page's day grid.
     */
    private static final int SPAN_COUNT = 7;

    /**
     * Kept from onCreateView so that makeView can inflate pages whenever the pager asks for them.
     */
    private LayoutInflater mInflater;
    private MenuController mMenuController;
    private MonthPagerContract.Presenter mPresenter;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnDayPickedListener mOnDayPickedListener;
    /**
     * Shared by every page and created in onViewCreated. It gathers free/busy state per date from
     * each month that has loaded, plus the currently selected date.
     */
    private BookingCalendarFilter mBookingFilter;

    public static MonthPagerFragment newInstance() {
        MonthPagerFragment fragment = new MonthPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment has to supply the day listener and both picked-item providers, and
        // all three are looked up once here.
        Fragment parent = getParentFragment();
        mOnDayPickedListener = CastHelper.castFragment(parent, OnDayPickedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_month_view_pager, container, false);

        mInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Needs this view and the activity's controller, so it is built once the view exists.
        // makeView and getPresenter rely on it being set.
        mPresenter = new MonthPagerPresenter(this, mMenuController);

        // The layout's root is the ViewPager itself, so the inflated view is cast directly.
        ViewPager viewPager = (ViewPager) view;
        // The page count comes from the upfront booking period in the app settings (in
        // milliseconds), which TimeUtils converts into a number of months.
        int monthsCount = TimeUtils.countUpfrontBookingMonths(mMenuController.appConfigStorage().appSettings().upfrontBookingPeriodMs());
        InfiniteHorizontalPagerAdapter adapter = new InfiniteHorizontalPagerAdapter(this, monthsCount);
        viewPager.setAdapter(adapter);

        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public View makeView(int offset) {
        // Inflated with no parent and left unattached. The page root is returned to the pager
        // adapter.
        View root = mInflater.inflate(R.layout.calendar_view, null, false);
        // Offset 0 is the current month, 1 the next, and so on, computed in GMT.
        Calendar currentMonth = getCurrentMonth(offset);

        // Both %1$tB and %1$tY read the same Calendar argument. They give the full month name in
        // the default locale, then a newline, then the four-digit year.
        String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        ((TextView) root.findViewById(R.id.current_month)).setText(dateStr);

        BookingStaffModel bookingStaffModel = mPickedStaffProvider.pickedStaff();
        // With no staff picked there is nothing to request, so the user is sent to the home page.
        // The page is still returned, with no calendar loaded.
        if (bookingStaffModel != null) {
            mPresenter.requestCalendar(root, bookingStaffModel, mPickedServicesProvider.pickedServices(), currentMonth);
        } else {
            mMenuController.getNavigationController().goHomePage();
        }

        return root;
    }

    @Override
    public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onDateModelClicked");

        // The parent is told first. Then the filter records the new selection, and the whole
        // adapter is redrawn so every cell reflects the filter's current state.
        mOnDayPickedListener.onDayPicked(model);

        mBookingFilter.putSelected(model.date());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns midnight on the first day of the month that lies offset months from now, in GMT. add
     * rolls the year over as needed. For example, offset 2 from any day in November gives January
     * 1 of the next year. Month and year are read before clear() wipes every field, including hour
     * through millisecond, and then only day, month and year are set again. The GMT time zone
     * survives the clear.
     */
    private Calendar getCurrentMonth(int offset) {
        Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);

        date.add(java.util.Calendar.MONTH, offset);
        int month = date.get(Calendar.MONTH);
        int year = date.get(Calendar.YEAR);

        date.clear();

        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);

        return date;
    }

    @Override
    public void onRequestCalendarSuccess(android.view.View root, final Calendar currentMonth, List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onRequestCalendarSuccess");

        // The progress indicator is hidden now that the month's data has arrived.
        CircularProgressView progressView = root.findViewById(R.id.progress_bar);
        progressView.setColor(mMenuController.getBrandColor());
        progressView.setVisibility(View.GONE);

        RecyclerView recyclerView = root.findViewById(R.id.calendar_recycler);
        // Each page sets up its own grid, because every page has its own RecyclerView.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // Each day's free flag goes into the shared filter, so entries from all loaded months
        // build up there.
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }

        // The full grid for the month is built from currentMonth and the filter. The filter
        // supplies the free and selected state for each date.
        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);

        // This fragment is the click listener, so taps on a day come back to onDateModelClicked.
        RecyclerView.Adapter<DayViewHolder> monthAdapter = new DayAdapter(daysList, mMenuController, this);
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onRequestCalendarError(android.view.View root, Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestCalendarError");

        // The progress indicator is hidden and the grid is left unset, and the error is shown as a
        // toast.
        CircularProgressView progressView = root.findViewById(R.id.progress_bar);
        progressView.setVisibility(View.GONE);

        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
