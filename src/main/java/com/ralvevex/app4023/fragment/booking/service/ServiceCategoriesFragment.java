/*
 * Shows the service categories in a vertical list with dividers, and shows a brand-coloured
 * placeholder instead when the list is empty. The parent fragment supplies the listener that the
 * adapter uses when a category is chosen. It pushes data in through setCategories or setError.
 * Both methods post their work to the main thread, so they may be called from any thread. Each one
 * then changes the contents of the single list handed to the adapter and redraws it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app4023.model.booking.BookingCategoryModel;
import com.ralvevex.app4023.recycler.adapter.booking.ServiceCategoryAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class ServiceCategoriesFragment extends Fragment {

    public static final String TAG = ServiceCategoriesFragment.class.getSimpleName();

    /**
     * Main-looper handler shared by all instances, so updates that come from any thread touch
     * views only on the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.service_categories_recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private RecyclerView.Adapter mAdapter;
    /**
     * Final and handed to the adapter once, so it is changed in place rather than replaced.
     */
    private final List<BookingCategoryModel> mServiceCategories = new ArrayList<>();

    private MenuController mMenuController;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    public static ServiceCategoriesFragment newInstance() {
        ServiceCategoriesFragment fragment = new ServiceCategoriesFragment();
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
        // The parent fragment has to implement this listener. It is passed to the adapter in
        // onViewCreated.
        mOnSwitchedToServiceCategoryItemsListener =
                CastHelper.castFragment(getParentFragment(), OnSwitchedToServiceCategoryItemsListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_booking_service_categories, container, false);
        // Fills mRecycler and mPlaceholder, and has to run before onViewCreated uses them.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        mPlaceholder.setColor(mMenuController.getBrandColor());
        // The recycler shows this placeholder whenever it has no items.
        mRecycler.setEmptyView(mPlaceholder);

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new ServiceCategoryAdapter(mServiceCategories, mOnSwitchedToServiceCategoryItemsListener);
        mRecycler.setAdapter(mAdapter);
    }

    public void setCategories(final List<BookingCategoryModel> categories) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The placeholder is switched to its text state before the list changes, so an
                // empty result shows text.
                mPlaceholder.showText();

                // clear followed by addAll keeps the adapter's list object. A null categories list
                // makes addAll throw here, on the main thread.
                mServiceCategories.clear();
                mServiceCategories.addAll(categories);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empties the list on the main thread, so the recycler falls back to the placeholder text.
     */
    public void setError() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPlaceholder.showText();

                mServiceCategories.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
