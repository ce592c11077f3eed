/*
 * Shows tours as tabbed pages. Once the view exists, the fragment creates a ToursPresenter and
 * requests the tour list. On success it builds one InformationFragment page per tour in a
 * ViewPager, whose TabLayout is tinted with the controller's brand color. A ViewFlipper switches
 * to an empty-state child on an empty list or on any error. Pull-to-refresh repeats the request,
 * and each success replaces the pager adapter. The hosting activity is cast to MenuController in
 * onAttach, and that controller supplies both the request manager and the color.
 */
package com.ralvevex.app4023.fragment.kramer.tours;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.adapter.ViewPagerAdapter;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.kramer.BaseKramerFragment;
import com.ralvevex.app4023.fragment.kramer.tours.information.InformationFragment;
import com.ralvevex.app4023.model.kramer.tours.TourModel;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Utils;

import java.util.List;

public class ToursFragment extends BaseKramerFragment implements ToursContract.View {

    public static final String TAG = ToursFragment.class.getName();

    /**
     * Child indices in the layout's ViewFlipper, which must match the child order in
     * fragment_tour.
     */
    private final static int NO_ITEMS_CHILD = 1;
    private final static int VIEW_PAGER_CHILD = 2;

    private ToursContract.Presenter mPresenter;
    private MenuController mMenuController;

    @BindView(R.id.tour_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tour_tabs)
    TabLayout mTabsTabLayout;
    @BindView(R.id.tours_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.tour_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static ToursFragment newInstance() {
        Bundle arguments = new Bundle();
        ToursFragment fragment = new ToursFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tour, container, false);
        // Fills the @BindView fields from the inflated view; they are null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mMenuController was set in onAttach, which runs first, and the presenter needs it for
        // its request manager.
        mPresenter = new ToursPresenter(this, mMenuController);
        mPresenter.getTours();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        getActivity().setTitle(R.string.TOURS);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetToursError(int errorId, String errorMsg) {
        mSwipeRefreshLayout.setRefreshing(false);

        // Any error shows the empty-state child, even if pages from an earlier load were on
        // screen.
        mViewFlipper.setDisplayedChild(NO_ITEMS_CHILD);
    }

    @Override
    public void onGetToursSuccess(List<TourModel> toursModels) {
        mSwipeRefreshLayout.setRefreshing(false);

        // An empty list shows the empty-state child and keeps whatever adapter the pager already
        // holds.
        if (Utils.isEmpty(toursModels)) {
            mViewFlipper.setDisplayedChild(NO_ITEMS_CHILD);
            return;
        }
        mViewFlipper.setDisplayedChild(VIEW_PAGER_CHILD);

        // A fresh adapter on the child fragment manager is built on every success, so a refresh
        // replaces all pages instead of adding to them. Pages follow the list order, and each tab
        // is titled with its tour's category.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (TourModel model : toursModels) {
            adapter.addFragment(InformationFragment.newInstance(model), model.getCategory());
        }
        mViewPager.setAdapter(adapter);

        // This rebuilds the tabs from the adapter's page titles, so it must come after setAdapter.
        mTabsTabLayout.setupWithViewPager(mViewPager);

        setupTabs();
    }

    private void setupTabs() {
        int brandColor = mMenuController.getBrandColor();
        // With the same color for the normal and selected states, the labels look alike, and only
        // the indicator marks the selected tab.
        mTabsTabLayout.setTabTextColors(brandColor, brandColor);
        mTabsTabLayout.setSelectedTabIndicatorColor(brandColor);
    }

    @Override
    public void onRefresh() {
        mPresenter.getTours();
    }

}
