/*
 * Shows the schedule step of a booking flow: a tab strip with the schedule tab highlighted and the
 * staff and service tabs tinted in the brand color, plus a container that receives a
 * CalendarFragment on request. Taps on the staff and service tabs are forwarded to the parent
 * fragment. Staff and service queries from the calendar are answered by asking the parent, while
 * the time and group duration chosen in the calendar are stored here and then passed up. The menu
 * controller comes from the activity in onAttach and the parent references come from onCreate,
 * both before onViewCreated needs the brand color.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app4023.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app4023.fragment.booking.PickedDateProvider;
import com.ralvevex.app4023.fragment.booking.PickedGroupDurationProvider;
import com.ralvevex.app4023.fragment.booking.PickedServicesProvider;
import com.ralvevex.app4023.fragment.booking.PickedStaffProvider;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.Logger;

import java.util.List;

public class ScheduleFragment extends Fragment implements OnNextTabEnabledListener, PickedStaffProvider, PickedServicesProvider,
        PickedDateProvider, PickedGroupDurationProvider, OnTimeSelectedListener {

    public static final String TAG = ScheduleFragment.class.getSimpleName();

    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private MenuController mMenuController;
    /**
     * Last values from onTimeSelected; they stay 0 until a time is chosen and are not written to
     * saved state, so they start at 0 again after recreation.
     */
    private long mPickedTime;
    private int mGroupDuration;

    @BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
    @BindView(R.id.service) ImageView mServiceTabPicture;
    @BindView(R.id.schedule) ImageView mScheduleTabPicture;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static ScheduleFragment newInstance() {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Resolved here because onViewCreated reads the brand color from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        Fragment parent = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Marks the schedule tab as the current one with its pressed icon and a circular
        // background.
        mScheduleTabPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_schedule_pressed));
        mScheduleTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));

        // Staff and service icons are tinted, but for the schedule tab the circular background is
        // tinted instead, so its pressed icon keeps its drawn colors.
        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mServiceTabPicture.getDrawable(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mScheduleTabPicture.getBackground(), mMenuController.getBrandColor());
    }

    /**
     * replace puts a new CalendarFragment in the container on each call, removing any earlier
     * calendar child, so month and hour state start fresh.
     */
    private void initCalendar() {
        Logger.v(TAG, "initCalendar");
        getChildFragmentManager().beginTransaction()
                .replace(R.id.calendar_container, new CalendarFragment())
                .commit();
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceScheduleClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    /**
     * The transaction is posted to the looper of the calling thread, so it runs after the current
     * message finishes instead of inside this call.
     */
    public void showCalendar() {
        Logger.v(TAG, "showCalendar");
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                initCalendar();
            }
        });
    }

    /**
     * This step never enables the next tab.
     */
    @Override
    public boolean onNextTabEnabled() {
        return false;
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaffProvider.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mPickedServicesProvider.pickedServices();
    }

    /**
     * Returns the start time from the most recent onTimeSelected, or 0 before any selection.
     */
    @Override
    public long pickedDate() {
        return mPickedTime;
    }

    @Override
    public int pickedGroupDuration() {
        return mGroupDuration;
    }

    /**
     * Values are stored before forwarding, so a parent that calls pickedDate or
     * pickedGroupDuration during the callback reads the new selection.
     */
    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected, " + bookingStartTime);
        mPickedTime = bookingStartTime;
        mGroupDuration = groupDuration;
        mOnTimeSelectedListener.onTimeSelected(bookingStartTime, groupDuration);
    }
}
