/*
 * Shows the services of one chosen category in a vertical list with dividers, under the category's
 * title, with a back control to the category list. The parent fragment pushes a category in
 * through setCategory. On the main thread that stores the category, sets the title and refills the
 * list with its services and then its group services. Add taps from the adapter go to the parent
 * together with the stored category, and the back click goes to the parent too. View bindings are
 * taken in onCreateView and released in onDestroyView.
 */
package com.ralvevex.app4023.fragment.booking.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryListener;
import com.ralvevex.app4023.model.booking.BookingCategoryModel;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemsFragment extends Fragment implements ServiceItemAdapter.OnAddClickedListener {

    public static final String TAG = ServiceItemsFragment.class.getSimpleName();

    /**
     * Main-looper handler shared by all instances, so the public update methods may be called from
     * any thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.category_title)
    TextView mCategoryTitle;

    /**
     * Kept so onDestroyView can release the bindings.
     */
    private Unbinder mUnbinder;
    private RecyclerView.Adapter mAdapter;
    /**
     * The same list object given to the adapter, refilled in place by onCategoryReceived.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();

    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryListener mOnSwitchedToServiceCategoryListener;
    private OnServiceAddedListener mOnServiceAddedListener;

    /**
     * Last category applied through setCategory. It is null until then and is passed on as is with
     * each add.
     */
    private BookingCategoryModel mCategory;

    public static ServiceItemsFragment newInstance() {
        ServiceItemsFragment fragment = new ServiceItemsFragment();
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
        Fragment parent = getParentFragment();
        // Both callbacks have to come from the parent fragment.
        mOnSwitchedToServiceCategoryListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryListener.class);
        mOnServiceAddedListener = CastHelper.castFragment(parent, OnServiceAddedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new ServiceItemAdapter(mServices, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached while mRecycler is still set, because unbind nulls mRecycler.
        mRecycler.setAdapter(null);
        mUnbinder.unbind();
    }

    /**
     * The binding class attaches this to the back_to_categories view through a debouncing click
     * listener.
     */
    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        mOnSwitchedToServiceCategoryListener.onSwitchedToServiceCategory();
    }

    @Override
    public void onAddClicked(BookingServiceModel model, ServiceItemAdapter.AddServiceButton addServiceButton) {
        // The stored category goes along with the service and the tapped button, so the parent
        // knows where the service came from.
        mOnServiceAddedListener.onServiceAdded(model, mCategory, addServiceButton);
    }

    /**
     * Redraws every item from the current list on the main thread, without changing the list.
     */
    public void updateItems() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posted to the main thread so it can be called from any thread. Categories are applied in the
     * order they were posted.
     */
    public void setCategory(final BookingCategoryModel category) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                onCategoryReceived(category);
            }
        });
    }

    private void onCategoryReceived(BookingCategoryModel category) {
        mCategory = category;
        // The title is skipped when the view is not bound, such as before onCreateView or after
        // onDestroyView, but the category is still stored.
        if (mCategoryTitle != null) {
            mCategoryTitle.setText(category.name());
        }

        // Services come first, then group services. For example, 3 services and 2 group services
        // give 5 items, and the last two come from groupServices.
        mServices.clear();
        mServices.addAll(category.services());
        mServices.addAll(category.groupServices());
        mAdapter.notifyDataSetChanged();
    }
}
