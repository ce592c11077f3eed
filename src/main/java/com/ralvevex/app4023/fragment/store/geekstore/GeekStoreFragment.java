/*
 * Shows store apps as ViewPager pages of up to nine entries each, with a circle indicator tied to
 * the pager. Once the view is created, the presenter loads apps around a fixed position, and the
 * results are merged with a built-in mocked list and re-split into pages. Bus events from the app
 * pages either uninstall an installed app or launch one. An uninstall success removes that app and
 * rebuilds the pages on the same page index. The two header controls only post navigation events
 * for others to handle.
 */
package com.ralvevex.app4023.fragment.store.geekstore;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.adapter.ViewPagerAdapter;
import com.ralvevex.app4023.fragment.store.geekstore.applist.AppListFragment;
import com.ralvevex.app4023.model.eventbus.store.AppClickedEvent;
import com.ralvevex.app4023.model.eventbus.store.AppDeleteEvent;
import com.ralvevex.app4023.model.eventbus.store.GoToQrClickedEvent;
import com.ralvevex.app4023.model.eventbus.store.GoToSearchEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.permission.PermissionHelper;
import com.ralvevex.app4023.view.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeekStoreFragment extends Fragment implements GeekStoreContract.View {
    public static final String TAG = GeekStoreFragment.class.getSimpleName();

    private static final int APPS_PER_PAGE = 9;

    @BindDrawable(R.drawable.indicator_white_radius) Drawable mSelectedIndicator;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.indicator) CircleIndicator mIndicator;

    private GeekStoreContract.Presenter mPresenter;
    private PermissionHelper mPermissionHelper;
    private BaseContract mBaseContract;
    private ViewPagerAdapter mAdapter;

    /**
     * The single source list for paging; every rebuild re-splits it from the start, and it
     * outlives the view, so a recreated view starts from the last loaded apps.
     */
    private final List<App> mApps = new ArrayList<>();

    public static GeekStoreFragment newInstance() {
        return new GeekStoreFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_geek_store, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Registered with the view and unregistered in onDestroyView, so the same subscriber is
        // never registered twice across view recreations.
        EventBus.getDefault().register(this);
        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mPresenter = new GeekStorePresenter(this, mBaseContract.getRequestManager(),
                UniqueDeviceIdentifierProvider.get(getContext()));
        // The pager is set up from the current list before the request returns; on first creation
        // the list is empty and no pages exist.
        initAdapter(mApps, 0);
        attemptGetMyLocation();
    }

    private void attemptGetMyLocation() {
        Logger.v(TAG, "attemptGetMyLocation");
        // The device location is not requested; apps are loaded around a fixed position.
        mPresenter.getApps(31.75435, 35.220802, 10000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Results are forwarded only once a helper exists.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Pages are built before the adapter is set so the pager reads the new page count. The
     * indicator is attached afterwards, and the page is selected last.
     */
    private void initAdapter(List<App> apps, int selectedPage) {
        fillAdapter(apps);
        mViewPager.setAdapter(mAdapter);
        mIndicator.setSelectedIndicatorDrawable(mSelectedIndicator);
        mIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(selectedPage);
    }

    private void fillAdapter(List<App> apps) {
        mAdapter.clear();
        // Steps through the list one page at a time, clamping the last end index. With 20 apps:
        // i=0 takes 0..9 as Page0, i=9 takes 9..18 as Page1, and i=18 clamps end from 27 to 20 and
        // takes 18..20 as Page2. An empty list adds no pages.
        for (int i = 0; i < apps.size(); i += APPS_PER_PAGE) {
            int end = i + APPS_PER_PAGE;
            if (end > apps.size()) {
                end = apps.size();
            }
            // Copies the subList view so each page owns its list and later changes to mApps do not
            // reach it.
            List<App> pagedList = new ArrayList<>(apps.subList(i, end));
            AppListFragment appListFragment = AppListFragment.newInstance(pagedList);
            mAdapter.addFragment(appListFragment, "Page" + i / APPS_PER_PAGE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppDeleteReceived(AppDeleteEvent event) {
        Logger.v(TAG, "onAppDeleteReceived");
        App app = event.app();
        // Delete events for apps that are not installed are ignored.
        if (app.isInstalled()) {
            mPresenter.unInstallApp(app);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppClickedReceived(AppClickedEvent event) {
        App app = event.app();
        // Opens the splash screen for the tapped app with its id, splash image name and icon name.
        SplashActivity.start(getContext(), app.id(), app.imageSplashScreenName(),
                app.iconName());
    }

    @Override
    public void showErrorToast(Integer errorId, String errorMsg) {
        Logger.v(TAG, "showErrorToast");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onGetAppsSuccess(List<App> apps) {
        Logger.v(TAG, "onGetAppsSuccess");
        // Mocked apps always come first. Server apps whose ids belong to the mocked set are
        // dropped, so each mocked app appears once and the rest follow in server order.
        mApps.clear();
        mApps.addAll(App.createMockedList());
        for (App app : apps) {
            if (!App.isMockedAppId(app.id())) {
                mApps.add(app);
            }
        }
        initAdapter(mApps, 0);
    }

    @Override
    public void onUnInstallSuccess(App unInstalledApp) {
        Logger.v(TAG, "onUnInstallSuccess");
        // indexOf relies on App.equals, so the App reported by the presenter must match an entry
        // in mApps; with no match nothing changes. The current page is read before the rebuild so
        // the pager returns to the same index.
        int indexToRemove = mApps.indexOf(unInstalledApp);
        if (indexToRemove != -1) {
            int selectedPage = mViewPager.getCurrentItem();
            mApps.remove(indexToRemove);
            initAdapter(mApps, selectedPage);
        }
    }

    @OnClick(R.id.qr_scanner_iv)
    public void goToQrClicked() {
        EventBus.getDefault().post(new GoToQrClickedEvent());
    }

    @OnClick(R.id.go_to_search_tv)
    public void goToSearchClicked() {
        EventBus.getDefault().post(new GoToSearchEvent());
    }

}
