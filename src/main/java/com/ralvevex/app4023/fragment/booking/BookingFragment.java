/*
 * Hosts a four-step booking flow of staff, service, schedule and summary tabs, held as child
 * fragments in booking_container. mState records the current step. Each show method sets it, hides
 * any other child that is showing, shows or adds its own child and commits one transaction, so
 * hidden children keep their picks. The flow moves forward through the Done menu item, tab clicks
 * or child callbacks such as onStaffChanged and onTimeSelected; the back key moves one step back.
 * The picked staff, services, date and duration are read on demand from the children and handed to
 * the summary. Staff and service changes set refresh flags, which the service and schedule tabs
 * use up when next shown.
 */
package com.ralvevex.app4023.fragment.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app4023.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app4023.fragment.booking.schedule.ScheduleFragment;
import com.ralvevex.app4023.fragment.booking.service.service.ServiceFragment;
import com.ralvevex.app4023.fragment.booking.staff.StaffFragment;
import com.ralvevex.app4023.fragment.booking.summary.SummaryFragment;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.FragmentUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;

import java.util.List;

public class BookingFragment extends Fragment implements OnDrawerOptionEnabled, View.OnKeyListener, PickedStaffProvider, PickedServicesProvider, PickedDateProvider,
        PickedGroupDurationProvider, OnStaffChangedListener, OnServicesUpdatedListener, OnStaffTabClickedListener, OnServiceTabClickedListener,
        OnScheduleTabClickedListener, OnTimeSelectedListener, OnBookingErrorListener {

    public static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * Created or found once in onCreate and reused; switching tabs hides and shows them instead of
     * replacing them.
     */
    private StaffFragment mStaffFragment;
    private ServiceFragment mServiceFragment;
    private ScheduleFragment mScheduleFragment;
    private SummaryFragment mSummaryFragment;

    /**
     * Null until onCreateOptionsMenu runs, which is why every show method checks it before
     * changing its visibility.
     */
    private MenuItem mDoneItem;
    private MenuController mMenuController;
    /**
     * One of the State constants. It starts at the staff step and drives onViewCreated, the Done
     * item and the back key.
     */
    private int mState = State.CHOOSE_STAFF_STATE;
    /**
     * Set when an earlier pick changes and cleared when the matching tab is next shown, so each
     * reload happens once per change.
     */
    private boolean mShouldRefreshServices = false;
    private boolean mShouldRefreshSchedule = false;

    public static BookingFragment newInstance() {
        BookingFragment fragment = new BookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        // Without this, onCreateOptionsMenu is not called and the Done item never appears.
        setHasOptionsMenu(true);
        // After recreation the child fragment manager may already hold children under these tags,
        // the same tags the show methods add them with; reusing them avoids adding a second copy.
        mStaffFragment = (StaffFragment) getChildFragmentManager().findFragmentByTag(StaffFragment.TAG);
        if (mStaffFragment == null) {
            mStaffFragment = StaffFragment.newInstance();
        }
        mServiceFragment = (ServiceFragment) getChildFragmentManager().findFragmentByTag(ServiceFragment.TAG);
        if (mServiceFragment == null) {
            mServiceFragment = ServiceFragment.newInstance();
        }
        mScheduleFragment = (ScheduleFragment) getChildFragmentManager().findFragmentByTag(ScheduleFragment.TAG);
        if (mScheduleFragment == null) {
            mScheduleFragment = ScheduleFragment.newInstance();
        }
        mSummaryFragment = (SummaryFragment) getChildFragmentManager().findFragmentByTag(SummaryFragment.TAG);
        if (mSummaryFragment == null) {
            mSummaryFragment = SummaryFragment.newInstance();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // onAttach runs before onCreate and onResume, so mMenuController is ready for the title
        // and menu code.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Shows the tab recorded in mState, so a view recreated for the same fragment instance
        // returns to the same step; an unknown value falls back to staff.
        switch (mState) {
            case State.SERVICE_STATE:
                showServiceFragment();
                break;

            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;

            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;

            case State.CHOOSE_STAFF_STATE:
            default:
                showChooseStaffFragment();
                break;
        }

        // The view must be focusable and focused for onKey to receive the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // 7 is the navigation item of the booking screen
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(7);
        // Falls back to the BOOK string resource when the configured title is empty.
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.BOOK);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_booking, menu);

        mDoneItem = menu.findItem(R.id.menu_item_done);
        // The template styles the Done item with the brand color.
        mMenuController.getTemplate().initDoneMenuItem(mDoneItem, mMenuController.getBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the items in group_menu_activity while this fragment is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        boolean handled;
        switch(item.getItemId()){
            case R.id.menu_item_done:
                onDoneClicked();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        // The state is set before the transaction, so Done and back handling follow the new tab at
        // once.
        mState = State.CHOOSE_STAFF_STATE;

        // The Done item shows on the staff and service steps; the schedule and summary steps hide
        // it.
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mServiceFragment.isAdded() && !mServiceFragment.isHidden()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isAdded() && !mScheduleFragment.isHidden()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        // The first time, the child is added to booking_container under the tag that onCreate
        // looks up; after that it is only shown.
        if(mStaffFragment.isAdded()){
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mStaffFragment);
        }else{
            ft.add(R.id.booking_container, mStaffFragment, StaffFragment.TAG);
        }
        if (mSummaryFragment.isAdded() && !mSummaryFragment.isHidden()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        ft.commit();
    }

    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;

        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Tabs earlier in the flow are hidden with the slide-in animation and later ones with the
        // slide-out animation.
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if(mServiceFragment.isAdded()){
            ft.show(mServiceFragment);
        }else{
            ft.add(R.id.booking_container, mServiceFragment, ServiceFragment.TAG);
        }
        ft.commit();

        // After a staff change the flag is cleared and the categories are reloaded for the picked
        // staff member's id.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.showServiceCategories(pickedStaff().id());
        }
    }

    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;
        // Done is hidden from this step on; the summary opens through onTimeSelected.
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if(mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        }else{
            ft.add(R.id.booking_container, mScheduleFragment, ScheduleFragment.TAG);
        }
        ft.commit();
        // A pending refresh reloads the calendar once, after the staff or services changed.
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.showCalendar();
        }
    }

    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if(mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        }else{
            ft.add(R.id.booking_container, mSummaryFragment, SummaryFragment.TAG);
        }
        ft.commit();
        // The summary receives the current picks each time it is shown, read from the other
        // children at that moment.
        mSummaryFragment.setData(pickedStaff(), pickedServices(), pickedDate(), pickedGroupDuration());
    }

    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    /**
     * Step ids in flow order: Done moves one step up and the back key one step down.
     */
    private interface State{
        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }

    @Override
    public void onTimeSelected(long bookingStartTime, int groupDuration) {
        Logger.v(TAG, "onTimeSelected");
        showSummaryFragment();
    }

    @Override
    public void onBookingError(Integer errorId, String errorMsg){
        Logger.v(TAG, "onBookingError: " + errorMsg);
        // Only this error message sends the user back: the calendar is reloaded, then the schedule
        // tab is shown. Any other error is only logged.
        if (errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
            mScheduleFragment.showCalendar();
            showScheduleFragment();
        }
    }

    /**
     * The four picked-value getters read straight from the children, so they return whatever each
     * child holds when called.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public int pickedGroupDuration() {
        return mScheduleFragment.pickedGroupDuration();
    }

    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");
        // A new staff member invalidates both the service and schedule picks, and the flow moves
        // on to services.
        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        // Only the schedule depends on the services, and the tab is not changed here.
        mShouldRefreshSchedule = true;
    }

    private void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        // The current child decides whether Done may advance; from the summary step nothing
        // happens.
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;

                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;

                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;

                default:
                    break;
            }
        }
    }

    private boolean isNextTabEnabled() {
        // Stays false for the summary step, which has no next tab.
        boolean isEnabled = false;
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                isEnabled = mStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                isEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                isEnabled = mScheduleFragment.onNextTabEnabled();
                break;
            default :
                break;
        }
        return isEnabled;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event){
        Logger.v(TAG, "onKey");
        boolean handled = false;
        // Only the down event of the back key is handled and consumed. Example: in the schedule
        // step it returns to services. Any other key returns false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                switch (mState){
                    case State.CHOOSE_STAFF_STATE:
                        // On the first step, back leaves the booking screen by popping the
                        // parent's back stack.
                        getFragmentManager().popBackStack();
                        break;
                    case State.SERVICE_STATE:
                        showChooseStaffFragment();
                        break;
                    case State.SCHEDULE_STATE:
                        showServiceFragment();
                        break;
                    case State.SUMMARY_STATE:
                        showScheduleFragment();
                        break;
                    default:
                        break;
                }
                handled = true;
            }
        }
        return handled;
    }

}
