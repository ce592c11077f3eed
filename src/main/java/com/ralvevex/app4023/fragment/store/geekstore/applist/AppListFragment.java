/*
 * Shows a fixed list of store apps in a three-column grid and installs an app when its icon is
 * clicked. The app list travels in the arguments bundle from newInstance to onViewCreated. The
 * activity is obtained in onAttach as a BaseContract; it supplies the request manager for the
 * presenter and is passed to the adapter. Install clicks arrive as event-bus events. Each click
 * starts the icon's download animation and goes to the presenter. The presenter's success or
 * failure callback then finishes or cancels that animation and refreshes the grid.
 */
package com.ralvevex.app4023.fragment.store.geekstore.applist;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.recycler.adapter.store.MyAppAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.view.DownloadableIconView;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppListFragment extends BaseFragment implements AppListContract.View {

    private static final String TAG = AppListFragment.class.getSimpleName();

    private static final String APPS_EXTRA = "APPS_EXTRA";

    private static final int SPAN_COUNT = 3;

    private AppListContract.Presenter mPresenter;
    private BaseContract mBaseContract;
    private MyAppAdapter mMyAppAdapter;

    @BindView(R.id.apps_recycler) RecyclerView mRecycler;

    /**
     * The list is stored through a cast to Serializable, so the caller must pass a List
     * implementation that is serializable, such as ArrayList, or the cast throws.
     */
    public static AppListFragment newInstance(List<App> apps) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppListFragment.APPS_EXTRA, (Serializable) apps);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because onCreateView needs it to build the presenter and onViewCreated hands it to
        // the adapter; both run after onAttach.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_app_list, container, false);
        ButterKnife.bind(this, root);
        // A new presenter is built each time the view is created, bound to the current request
        // manager and this device's identifier.
        mPresenter = new AppListPresenter(this, mBaseContract.getRequestManager(),
                UniqueDeviceIdentifierProvider.get(getContext()));
        // Paired with unregister in onDestroyView, so install click events are only received while
        // the view exists.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Requires the fragment to have been created through newInstance, since the arguments
        // bundle and its list come only from there; the cast to List<App> is unchecked.
        List<App> apps = (List<App>) getArguments().getSerializable(APPS_EXTRA);
        mMyAppAdapter = new MyAppAdapter(apps, mBaseContract);
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mRecycler.setAdapter(mMyAppAdapter);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onInstallAppSuccess(DownloadableIconView downloadableIconView) {
        Logger.v(TAG, "onInstallAppSuccess");
        // The grid is refreshed only in the completion callback, so rows rebind after the icon's
        // animation ends; by then the presenter has already marked the app installed.
        downloadableIconView.completeDownloading(new Runnable() {
            @Override
            public void run() {
                mMyAppAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onInstallAppFail(Integer errorId, String errorMsg, DownloadableIconView downloadableIconView) {
        Logger.v(TAG, "onInstallAppFail");
        // Unlike the success path, this cancels the animation and refreshes at once. The toast is
        // built from the resource id or the message supplied by the presenter.
        downloadableIconView.cancelDownloading();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        mMyAppAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread so the icon view can be changed directly. startDownloading runs
     * before the request is sent, so the icon shows progress while the install is in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallAppClickedEvent(InstallAppClickedEvent event) {
        DownloadableIconView downloadableIconView = event.downloadableIconView();
        downloadableIconView.startDownloading();
        mPresenter.installApp(event.getApp(), downloadableIconView);
    }
}
