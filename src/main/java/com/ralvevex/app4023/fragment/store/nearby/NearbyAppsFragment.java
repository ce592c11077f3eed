/*
 * Shows apps near the user on a map, with a horizontal snapping card list beneath it, and leaves
 * the screen when back is pressed. The map SDK is initialized in onCreate, before the layout
 * holding the MapView is inflated. onViewCreated then builds the presenter around the map, builds
 * the list using the presenter's image downloader, and asks the presenter to request the location.
 * The presenter drives the screen through the contract methods. The fragment tells the presenter
 * which card is selected whenever scrolling settles or the presenter moves the list.
 */
package com.ralvevex.app4023.fragment.store.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.recycler.adapter.store.nearby.NearbyAppAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowErrorSnackbarHelper;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;

import java.util.List;

public class NearbyAppsFragment extends BaseFragment implements NearbyAppsContract.View, NearbyAppAdapter.OnInstallClickListener {

    public static final String TAG = NearbyAppsFragment.class.getSimpleName();

    @BindView(R.id.root_view) ConstraintLayout mRootView;
    @BindView(R.id.map) MapView mMapView;
    @BindView(R.id.shops_recycler) RecyclerView mShopsRecycler;

    private NearbyAppsContract.Presenter mPresenter;
    private BaseContract mBaseContract;

    private NearbyAppAdapter mNearbyAppAdapter;

    public static NearbyAppsFragment newInstance() {
        return new NearbyAppsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onViewCreated, where it is given to the presenter.
        mBaseContract = CastHelper.castActivity(activity, BaseContract.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView inflates the layout containing the MapView; the application
        // context is passed rather than the activity.
        SDKInitializer.initialize(getContext().getApplicationContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_nearby_apps, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView.showZoomControls(false);
        // The presenter must exist before initRecyclerView, which takes its image downloader, and
        // before attemptRequestLocation, which receives this fragment.
        mPresenter = new NearbyAppsPresenter(this, getContext(), mMapView.getMap(), mBaseContract);
        initRecyclerView();
        mPresenter.attemptRequestLocation(this);
    }

    private void initRecyclerView() {
        mNearbyAppAdapter = new NearbyAppAdapter(mPresenter.getImageDownloader());
        mNearbyAppAdapter.setOnInstallClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mShopsRecycler.setLayoutManager(linearLayoutManager);
        mShopsRecycler.setItemAnimator(new DefaultItemAnimator());
        mShopsRecycler.setAdapter(mNearbyAppAdapter);
        // The listener is given the same layout manager instance the recycler uses, so it can find
        // the settled card.
        mShopsRecycler.addOnScrollListener(onScrollListener(linearLayoutManager));
        // Snapping makes each fling come to rest on a card rather than between cards.
        new LinearSnapHelper().attachToRecyclerView(mShopsRecycler);
    }

    private RecyclerView.OnScrollListener onScrollListener(final LinearLayoutManager layoutManager) {
        return new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The selection changes only when scrolling stops, not on every frame.
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION, which
                // is -1, when no card is fully visible, and that value is passed on unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    updateSelectedApp(firstVisibleItemPosition);
                }
            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Only the request code and the results reach the presenter; the permission names are not
        // passed on.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void showPermissionToast() {
        ShowToastHelper.show(getContext(), R.string.PERMISSION_LOCATION, ToastType.ERROR);
    }

    @Override
    public void showLoadLocationSnackBar() {
        // Anchored on the map view, the snackbar's action retries loading locations through
        // onNoNetworkListener.
        ShowErrorSnackbarHelper.showSnackbar(mMapView, R.string.ERROR_NO_NETWORK, null, onNoNetworkListener());
    }

    @Override
    public void showNoNetworkToast() {
        ShowToastHelper.show(getContext(), R.string.ERROR_NO_NETWORK, ToastType.ERROR);
    }

    private View.OnClickListener onNoNetworkListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadLocations();
            }
        };
    }

    @Override
    public void goBack() {
        // Pops the most recent entry of the fragment manager's back stack; the back button and the
        // presenter both leave the screen this way.
        getFragmentManager().popBackStack();
    }

    @Override
    public void showRootView() {
        mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateAppsList(List<App> apps) {
        mNearbyAppAdapter.updateList(apps);
    }

    @Override
    public void moveRecyclerToPosition(int position) {
        // scrollToPosition does not go through the scroll state changes the listener waits for, so
        // the selection is updated here directly.
        mShopsRecycler.scrollToPosition(position);
        updateSelectedApp(position);
    }

    /**
     * The adapter must mark the card at this position first, because getSelectedApp reads that
     * marked card before it is handed to the presenter.
     */
    private void updateSelectedApp(int position) {
        mNearbyAppAdapter.updateItemByPosition(position);
        mPresenter.updateSelectedApp(mNearbyAppAdapter.getSelectedApp());
    }

    @Override
    public void updateCurrentCard() {
        mNearbyAppAdapter.updateCurrentCard();
    }

    @OnClick(R.id.back_button)
    public void onBackClick() {
        goBack();
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onInstallClick(App app) {
        Logger.v(TAG, "onInstallClick");
        mPresenter.onInstallClick(app);
    }
}
