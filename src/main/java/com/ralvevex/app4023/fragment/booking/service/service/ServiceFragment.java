/*
 * Holds the service step of booking, between the staff and schedule tabs. A staff id given to
 * showServiceCategories is sent to a ServicePresenter, whose result fills the categories child.
 * Picking a category hides that child and shows the items child in the same container, and the
 * items child reports added services back here. Picks live in mPickedServices, a list shared with
 * the tag adapter and returned by pickedServices, and each change redraws the schedule tab and
 * tells the parent. A staff id set before the view exists is requested in onViewCreated.
 */
package com.ralvevex.app4023.fragment.booking.service.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app4023.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app4023.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app4023.fragment.booking.service.ServiceCategoriesFragment;
import com.ralvevex.app4023.fragment.booking.service.ServiceItemsFragment;
import com.ralvevex.app4023.model.booking.BookingCategoryModel;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.booking.BookingServicesModel;
import com.ralvevex.app4023.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app4023.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Second booking tab. It lists the picked staff member's service categories, then one category's
 * services, in two child fragments; added services gather in the tag list on top. Picking at
 * least one service unlocks the schedule tab.
 */
public class ServiceFragment extends BaseFragment implements ServiceContract.View {

    public static final String TAG = ServiceFragment.class.getSimpleName();

    /**
     * No staff picked yet, so nothing to request.
     */
    private static final int NO_STAFF = -1;

    /**
     * Tab header pictures: staff and service are tinted with the brand colour, and schedule with
     * the brand or the disabled colour depending on whether anything is picked.
     */
    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.service_container)
    View mPickedServicesContainer;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    /**
     * Text colour of the schedule tab once it is enabled; otherwise mDisabledColor tints both its
     * picture and its text.
     */
    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;
    @BindColor(R.color.image_placeholder)
    int mDisabledColor;

    private ServiceContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * The three listeners are the parent fragment's, set in onCreate; tab clicks and pick changes
     * go through them.
     */
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnServicesUpdatedListener mOnServicesUpdatedListener;

    /**
     * Child fragments, found again by tag or created in initChildFragments.
     */
    private ServiceCategoriesFragment mCategoriesFragment;
    private ServiceItemsFragment mItemsFragment;
    private PickedServiceAdapter mPickedServiceAdapter;
    /**
     * The adapter's list; pickedServices hands it to the booking flow.
     */
    private final List<BookingServiceModel> mPickedServices = new ArrayList<>();
    /**
     * Last staff id given; onViewCreated requests it if it was set before the view existed.
     */
    private int mStaffId = NO_STAFF;

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();
        // The arguments are empty: the staff id arrives later through showServiceCategories.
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
        // These listeners come from the parent fragment, not from the activity.
        Fragment parent = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
        mOnServicesUpdatedListener = CastHelper.castFragment(parent, OnServicesUpdatedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // Binds the annotated fields to this view, and onViewCreated relies on them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter needs mMenuController, which onAttach set earlier.
        mPresenter = new ServicePresenter(this, mMenuController);
        int brandColor = mMenuController.getBrandColor();

        // The service tab is drawn as the current one, on a brand-coloured circle.
        mServiceTabPicture.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_shape));
        ColorFilterHelper.colorifyDrawable(mServiceTabPicture.getBackground(), brandColor);
        ColorFilterHelper.colorifyDrawable(mChooseStaffTabPicture.getDrawable(), brandColor);

        // Picked services show as a horizontal row of tags.
        mServiceTagsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter shares mPickedServices, so its add and remove change the same list that
        // pickedServices returns.
        mPickedServiceAdapter = new PickedServiceAdapter(mPickedServices, mMenuController, this);
        mServiceTagsRecycler.setAdapter(mPickedServiceAdapter);

        initChildFragments();
        // With no picks, the tag row hides and the schedule tab is drawn as disabled.
        updatePickedServices();

        if (mStaffId != NO_STAFF) {
            mPresenter.requestServices(mStaffId);
        }
    }

    /**
     * Both lists live in one container; the categories show first. Children kept by the child
     * fragment manager are reused.
     */
    private void initChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child manager brings back both children, so they are looked up by
        // tag instead of being added twice.
        mCategoriesFragment = (ServiceCategoriesFragment) fragmentManager.findFragmentByTag(ServiceCategoriesFragment.TAG);
        mItemsFragment = (ServiceItemsFragment) fragmentManager.findFragmentByTag(ServiceItemsFragment.TAG);
        // Both children are created and added together, so checking one of them is enough.
        if (mCategoriesFragment == null) {
            mCategoriesFragment = ServiceCategoriesFragment.newInstance();
            mItemsFragment = ServiceItemsFragment.newInstance();
            // Both share service_lists_container, and the items list starts hidden.
            fragmentManager.beginTransaction()
                    .add(R.id.service_lists_container, mCategoriesFragment, ServiceCategoriesFragment.TAG)
                    .add(R.id.service_lists_container, mItemsFragment, ServiceItemsFragment.TAG)
                    .hide(mItemsFragment)
                    .commit();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Called by the booking flow when the staff member changes: the picks are dropped and that
     * staff member's services are loaded. Before the view exists the request waits for it.
     */
    public void showServiceCategories(int staffId) {
        Logger.v(TAG, "showServiceCategories, " + staffId);
        mStaffId = staffId;
        // Unchecking lets the item lists offer these services again.
        for (BookingServiceModel service : mPickedServices) {
            service.setChecked(false);
        }
        mPickedServices.clear();
        // Without a view, the list is only cleared; onViewCreated draws it and sends the request.
        if (getView() != null) {
            mPickedServiceAdapter.notifyDataSetChanged();
            updatePickedServices();
            // Returns to the categories list if the items list was showing.
            onSwitchedToServiceCategory();
            mPresenter.requestServices(staffId);
        }
    }

    @Override
    public void onRequestServicesSuccess(BookingServicesModel services) {
        Logger.v(TAG, "onRequestServicesSuccess");
        // A null result or a null category list shows as an empty list.
        List<BookingCategoryModel> categories = services == null ? null : services.categories();
        mCategoriesFragment.setCategories(categories == null ? new ArrayList<BookingCategoryModel>() : categories);
    }

    @Override
    public void onRequestServicesError(Integer errorCode, String errorMessage) {
        Logger.v(TAG, "onRequestServicesError");
        // The categories list shows its error state while the toast explains the error.
        mCategoriesFragment.setError();
        ErrorHelper.showToast(getContext(), errorCode, errorMessage);
    }

    @Override
    public void onSwitchedToServiceCategoryItems(BookingCategoryModel category) {
        Logger.v(TAG, "onSwitchedToServiceCategoryItems, " + category);
        // The category is handed over before the items list is shown.
        mItemsFragment.setCategory(category);
        getChildFragmentManager().beginTransaction()
                .hide(mCategoriesFragment)
                .show(mItemsFragment)
                .commit();
    }

    @Override
    public void onSwitchedToServiceCategory() {
        Logger.v(TAG, "onSwitchedToServiceCategory");
        getChildFragmentManager().beginTransaction()
                .hide(mItemsFragment)
                .show(mCategoriesFragment)
                .commit();
    }

    @Override
    public void onServiceAdded(BookingServiceModel service, BookingCategoryModel category, ServiceItemAdapter.AddServiceButton button) {
        Logger.v(TAG, "onServiceAdded, " + service);
        // A service that is already checked is in the tag list, so a second add does nothing.
        if (service.isChecked()) {
            return;
        }
        service.setChecked(true);
        // The add button stays disabled until onServiceDeselected makes the item list redraw it.
        button.setEnabled(false);
        // Adds to mPickedServices through the adapter.
        mPickedServiceAdapter.add(service);
        onPickedServicesChanged();
    }

    @Override
    public void onServiceDeselected(BookingServiceModel service) {
        Logger.v(TAG, "onServiceDeselected, " + service);
        service.setChecked(false);
        // The tag adapter removes the service from mPickedServices.
        mPickedServiceAdapter.remove(service);
        // The item list enables the service's add button again.
        mItemsFragment.updateItems();
        onPickedServicesChanged();
    }

    private void onPickedServicesChanged() {
        // The tab state is redrawn first and the parent is told afterwards, and the parent can
        // read pickedServices.
        updatePickedServices();
        mOnServicesUpdatedListener.onServicesUpdated();
    }

    private void updatePickedServices() {
        // Example: one pick shows the tag row and enables the schedule tab in the brand colour;
        // removing that pick hides the row and greys the tab.
        mPickedServicesContainer.setVisibility(mPickedServices.isEmpty() ? View.GONE : View.VISIBLE);
        boolean isScheduleEnabled = onNextTabEnabled();
        // A disabled view delivers no clicks, so onScheduleTabClicked is reached only with at
        // least one pick.
        mScheduleButton.setEnabled(isScheduleEnabled);
        if (isScheduleEnabled) {
            ColorFilterHelper.colorifyDrawable(mScheduleTabPicture.getDrawable(), mMenuController.getBrandColor());
            mScheduleText.setTextColor(mEnabledTextColor);
        } else {
            ColorFilterHelper.colorifyDrawable(mScheduleTabPicture.getDrawable(), mDisabledColor);
            mScheduleText.setTextColor(mDisabledColor);
        }
    }

    @OnClick(R.id.choose_staff_button)
    public void onStaffTabClicked() {
        Logger.v(TAG, "onStaffTabClicked");
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        Logger.v(TAG, "onScheduleTabClicked");
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        // This is the live list, not a copy, so the booking flow sees later changes.
        return mPickedServices;
    }

    @Override
    public boolean onNextTabEnabled() {
        return !mPickedServices.isEmpty();
    }
}
