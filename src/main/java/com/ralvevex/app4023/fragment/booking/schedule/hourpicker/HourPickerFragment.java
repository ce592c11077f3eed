/*
 * Shows the free booking hours for one chosen day in a grid and passes the picked slot upward. The
 * parent fragment supplies the picked staff and services, and it receives time selections and
 * back-to-month requests. The host activity supplies the request manager, app id and brand colour.
 * setDate posts work to the main thread that stores the date, shows its title and asks the
 * presenter for free hours. The presenter's success callback then refills mHours, which the
 * adapter shows, and inserts a full-width delimiter where hours from a later day begin.
 */
package com.ralvevex.app4023.fragment.booking.schedule.hourpicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.PickedServicesProvider;
import com.ralvevex.app4023.fragment.booking.PickedStaffProvider;
import com.ralvevex.app4023.fragment.booking.schedule.OnBackToMonthListener;
import com.ralvevex.app4023.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app4023.model.booking.BookingBaseHour;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.model.booking.BookingHourDelimiter;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * HourPickerFragment is a child fragment of the booking schedule:
 * display information about picked date, hours available for current day
 *
 * Use the {@link HourPickerFragment#newInstance()} factory method to
 * create an instance of this fragment.
 */
public class HourPickerFragment extends BaseFragment implements HourPickerContract.View {

    public static final String TAG = HourPickerFragment.class.getSimpleName();

    /**
     * Bound to the main looper, so work posted from setDate runs on the UI thread, where views and
     * the adapter may be touched, whatever thread called setDate.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Column counts for the grid: group services get 2 columns and all others get 3. The same
     * value is the delimiter's span, so it fills a whole row.
     */
    private static final int GROUP_SPAN_COUNT = 2;
    private static final int SIMPLE_SPAN_COUNT = 3;

    /**
     * The next four collaborators all come from the parent fragment in onCreate, so that parent
     * must implement each interface.
     */
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private HourAdapter mCurrentDayAdapter;
    private GridLayoutManager mLayoutManager;
    /**
     * Stays null until a posted setDate runs. getNextDayPosition and the delimiter read it, so
     * hour results are expected only after a date is set.
     */
    private Calendar mChosenDate;
    private HourPickerContract.Presenter mPresenter;
    private MenuController mMenuController;

    @BindView(R.id.picked_date)
    TextView mPickedDateView;
    @BindView(R.id.hour_picker_recycler)
    RecyclerView mCurrentDayHoursRecycler;
    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;

    /**
     * Passed to the adapter when the recycler is set up, and afterwards refilled in place with
     * clear and addAll rather than reassigned.
     */
    private List<BookingBaseHour> mHours = new ArrayList<>();

    /**
     * Use this factory method to create instance of HourPickerFragment.
     *
     * @return A new instance of HourPickerFragment.
     */
    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is taken as the MenuController. Its request manager, app id and brand
        // colour are used once the view exists.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
        mOnBackToMonthListener = CastHelper.castFragment(parent, OnBackToMonthListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created only here, so getPresenter returns null before onViewCreated,
        // and the work posted by setDate needs this to have run.
        mPresenter = new HourPickerPresenter(this, mMenuController);
        initCurrentDayRecycler();
        mProgressBar.setColor(mMenuController.getBrandColor());
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        // The column count is fixed from the services picked at this moment. The delimiter lookup
        // calls spanCount again later.
        mLayoutManager = new GridLayoutManager(getContext(), spanCount());
        mCurrentDayHoursRecycler.setLayoutManager(mLayoutManager);
        mCurrentDayAdapter = new HourAdapter(mHours, mMenuController, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private int spanCount() {
        List<BookingServiceModel> pickedServices = mPickedServicesProvider.pickedServices();
        // service type 1 is a group service
        boolean isGroupService = !pickedServices.isEmpty() && (pickedServices.get(0).type() == BookingServiceModel.TYPE_GROUP);
        return isGroupService ? GROUP_SPAN_COUNT : SIMPLE_SPAN_COUNT;
    }

    /**
     * May be called before the view exists. The actual work is posted and runs later on the main
     * thread.
     */
    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                // Renders the month name and the two-digit day of the month, then the year on a
                // second line, using the default locale.
                String dateTitle = String.format(Locale.getDefault(), "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);

                // The chosen calendar's instant in milliseconds is sent as the start time. The
                // progress bar is hidden again by either result callback.
                mPresenter.requestFreeHours(mPickedStaffProvider.pickedStaff(), mPickedServicesProvider.pickedServices(), calendar.getTimeInMillis());
            }
        });
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        mOnBackToMonthListener.onBackToMonth();
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int freeParticipants) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, freeParticipants);
    }

    @Override
    public void onRequestFreeHoursSuccess(List<BookingDayHour> hours) {
        mProgressBar.setVisibility(View.GONE);
        // Copies the hours into a list of the base hour type, so a delimiter item can be inserted
        // among them.
        List<BookingBaseHour> list = new ArrayList<>();
        list.addAll(hours);
        int nextDayPosition = getNextDayPosition(hours);
        // A value of -1 means every hour falls on the chosen day, so no delimiter is added and the
        // span lookup is left as it was.
        if (nextDayPosition != -1) {
            // Inserted before the first hour of a later day. With five hours where index 3 is the
            // first on the next day, the delimiter takes index 3 and the last two hours move to 4
            // and 5.
            list.add(nextDayPosition, new BookingHourDelimiter(mChosenDate));
            // The delimiter spans the full row, using the same column count as the grid, and every
            // hour cell spans one column.
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isDelimiterPos = mCurrentDayAdapter.isDelimiterView(position);
                    return isDelimiterPos ? spanCount() : 1;
                }
            });
            mCurrentDayHoursRecycler.setLayoutManager(mLayoutManager);
        }
        // The list is refilled in place and then the whole adapter is told to redraw, because
        // positions can shift when a delimiter is inserted.
        mHours.clear();
        mHours.addAll(list);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFreeHoursError(@Nullable Integer errorId, @Nullable String errorMessage) {
        mProgressBar.setVisibility(View.GONE);
        // Both the error id and the message may be null; ErrorHelper gets them as they are.
        ErrorHelper.showToast(getContext(), errorId, errorMessage);
    }

    /**
     * Returns the index of the first hour whose day of month, read in GMT, differs from the chosen
     * date's day, or -1 if none does or the list is empty. For example, a chosen day of 14 with
     * hours on 14, 14 and 15 gives 2.
     */
    private int getNextDayPosition(List<BookingDayHour> hours) {
        final int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int hourIdx = 0; hourIdx < hours.size(); hourIdx++) {
            Calendar hourCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            hourCalendar.setTimeInMillis(hours.get(hourIdx).dateTime());
            int bookingDay = hourCalendar.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + hourIdx);
                nextDayPosition = hourIdx;
                break;
            }
        }
        return nextDayPosition;
    }
}
