/*
 * Shows the staff members available for booking in a grid, lets the user pick one, and drives the
 * three booking tabs at the top. onCreateView binds the views; onViewCreated then builds a
 * presenter, a grid layout and an adapter, and asks for the list unless one is already held.
 * Results come back through onRequestStaffListSuccess or onRequestStaffListError, which resize the
 * grid and refresh the adapter. A pick goes through onStaffChanged, which records it, unlocks the
 * service tab and tells the parent fragment; tab taps are forwarded to the parent too. The picked
 * staff survives recreation through the saved-state bundle, but the tab-unlock flag does not.
 */
package com.ralvevex.app4023.fragment.booking.staff;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app4023.model.booking.BookingStaffModel;
import com.ralvevex.app4023.recycler.adapter.booking.StaffAdapter;
import com.ralvevex.app4023.util.AppLogoHelper;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.BrandPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class StaffFragment extends BaseFragment implements StaffContract.View {

    public static final String TAG = StaffFragment.class.getSimpleName();

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_text)
    TextView mServiceText;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.service_button)
    LinearLayout mServiceButton;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;

    /**
     * Created anew in each onViewCreated, so it belongs to the current view rather than to the
     * fragment instance.
     */
    private StaffContract.Presenter mPresenter;
    private StaffAdapter mAdapter;
    private MenuController mMenuController;
    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;
    /**
     * Owned by the fragment and handed to the adapter as the same object, which is updated in
     * place rather than replaced; it outlives a destroyed view on the same instance.
     */
    private List<BookingStaffModel> mStaffList = new ArrayList<>();
    /**
     * Null until a staff member is picked or one is restored from saved state.
     */
    private BookingStaffModel mPickedStaff = null;
    /**
     * Set once a pick has been passed to the parent; it is not written to the saved-state bundle,
     * so a recreated instance starts with false even when a pick was restored.
     */
    private boolean mOnNextTabEnabled = false;
    private OnStaffChangedListener mOnStaffChangedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    /**
     * Starts from the dimension resource at bind time, but setLayoutManager overwrites it with a
     * screen-width based size before the adapter is created.
     */
    @BindDimen(R.dimen.booking_staff_size)
    int mStaffSize;
    @BindView(R.id.booking_top_pane)
    LinearLayout mBookingTopPane;

    public static StaffFragment newInstance() {
        StaffFragment fragment = new StaffFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The controller must be in place before onViewCreated, which uses it for the presenter,
        // the brand colours and the logo.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        Fragment parent = getParentFragment();
        // All three listeners come from the parent fragment, so this fragment is meant to sit
        // inside a parent that implements them; picks and tab taps are forwarded there.
        mOnStaffChangedListener = CastHelper.castFragment(parent, OnStaffChangedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_staff, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new StaffPresenter(this, mMenuController);
        mChooseStaffTabPicture.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_staff_pressed));

        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        // The layout manager is set before the adapter is built because setLayoutManager computes
        // mStaffSize, which the adapter receives. With an empty list this gives 1 column and a
        // cell a third of the screen wide.
        setLayoutManager();
        mAdapter = new StaffAdapter(mStaffList, mMenuController, mStaffSize, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Only the pick is restored; the list itself is fetched again when it is empty.
        if (savedInstanceState != null) {
            mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable("pickedStaff");
            Logger.v(TAG, "onViewCreated, pickedStaff " + mPickedStaff);
        }

        mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
        AppLogoHelper.initLogo(mPlaceholder, mMenuController);

        mChooseStaffTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));
        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getBackground(), mMenuController.getBrandColor());

        // Both later tabs start disabled each time the view is created; the service tab is
        // unlocked again when this instance already passed a pick on. A pick restored from saved
        // state waits for a tap, which passes it on to the parent.
        setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
        if (mOnNextTabEnabled) {
            enableNextTab();
        }

        // A list kept on this instance from an earlier view is reused without a network request;
        // otherwise the presenter is asked for it.
        if (mStaffList.isEmpty()) {
            mPresenter.requestStaffList();
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the flag read by onNextTabEnabled and by onViewCreated, then unlocks the service tab
     * while keeping the schedule tab locked.
     */
    private void enableNextTab() {
        Logger.v(TAG, "enableNextTab");
        mOnNextTabEnabled = true;
        setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
        setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    /**
     * Disabling changes only the enabled state and the text colour; the tab picture keeps whatever
     * tint it had.
     */
    private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
        Logger.v(TAG, "setTabEnabled, enabled " + enabled);
        tabButton.setEnabled(enabled);
        if (enabled) {
            ColorFilterHelper.colorifyDrawable(tabPicture.getDrawable(), mMenuController.getBrandColor());
            tabText.setTextColor(mEnabledTextColor);
        } else {
            tabText.setTextColor(mDisabledColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
        // Stores null when nothing is picked, and onViewCreated then restores null.
        outState.putSerializable("pickedStaff", mPickedStaff);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The refresh layout is null when no view is bound, hence the check before stopping the
        // spinner and clearing its cache and animation.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The column count follows the current list size. With 3 staff getSpan returns 2 and the cell
     * is a third of the screen width; with 6 staff it returns 3 columns and the cell is a quarter
     * of the width.
     */
    private void setLayoutManager() {
        Logger.v(TAG, "setLayoutManager");
        int spanCount = StaffMeasureHelper.getSpan(mStaffList.size());
        mStaffSize = StaffMeasureHelper.getStaffSize(spanCount, getActivity());
        Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public BookingStaffModel pickedStaff() {
        return mPickedStaff;
    }

    @OnClick(R.id.service_button)
    public void onServiceTabClicked() {
        Logger.v(TAG, "onServiceTabClicked");
        mOnServiceTabClickedListener.onServiceTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestStaffList();
    }

    @Override
    public boolean onNextTabEnabled() {
        return mOnNextTabEnabled;
    }

    @Override
    public void onStaffChanged(BookingStaffModel staff) {
        Logger.v(TAG, "onStaffChanged, " + staff);
        // Picking the same staff again does nothing: no tab change and no parent notification,
        // unless the pick was only restored from saved state and not passed on yet.
        if (!mOnNextTabEnabled || !Utils.equalsObjects(mPickedStaff, staff)) {
            mPickedStaff = staff;
            enableNextTab();
            mOnStaffChangedListener.onStaffChanged(staff);
        }
    }

    @Override
    public void onRequestStaffListSuccess(List<BookingStaffModel> response) {
        // A null or empty result hides the top pane and shows the brand placeholder but keeps any
        // list loaded earlier. A non-empty result replaces the list contents, recomputes the grid
        // columns and cell size for the new count, and pushes the size to the adapter before
        // refreshing it.
        int count = response == null ? 0 : response.size();
        Logger.v(TAG, "onRequestStaffListSuccess, count " + count);
        mRefreshLayout.setRefreshing(false);
        if (response == null || response.isEmpty()) {
            mBookingTopPane.setVisibility(View.GONE);
            mPlaceholder.showBrand();
        } else {
            mBookingTopPane.setVisibility(View.VISIBLE);
            mStaffList.clear();
            mStaffList.addAll(response);
            setLayoutManager();
            mAdapter.setStaffSize(mStaffSize);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestStaffListError(Integer errorCode, String errorMessage) {
        Logger.v(TAG, "onRequestStaffListError");
        mRefreshLayout.setRefreshing(false);
        // A failure leaves an already loaded list on screen. The top pane is hidden and the
        // placeholder shown only when nothing has been loaded, and a toast reports the error in
        // either case.
        if (mStaffList.isEmpty()) {
            mBookingTopPane.setVisibility(View.GONE);
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), errorCode, errorMessage);
        mAdapter.notifyDataSetChanged();
    }
}
