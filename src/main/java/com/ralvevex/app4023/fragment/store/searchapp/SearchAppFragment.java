/*
 * Drives the app-store search screen, where a ViewFlipper shows a combined popular/recent list
 * while the search box is empty and a result list otherwise. Typed text goes through the text
 * watcher to the presenter, which fetches results for the first character and then narrows them
 * locally by prefix. Results return through the SearchAppContract.View callbacks. Popular searches
 * load first, and only after they succeed are recent searches read, appended and pushed to the
 * adapter. EventBus events from list rows trigger install or uninstall, expand hidden rows, or
 * fill the box from a tapped result.
 */
package com.ralvevex.app4023.fragment.store.searchapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.eventbus.store.AddAllItemsEvent;
import com.ralvevex.app4023.model.eventbus.store.GoToNearbyEvent;
import com.ralvevex.app4023.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app4023.model.eventbus.store.SearchAppClickEvent;
import com.ralvevex.app4023.model.store.App;
import com.ralvevex.app4023.model.store.BaseSearchModel;
import com.ralvevex.app4023.model.store.RecentlySearchAppModel;
import com.ralvevex.app4023.model.store.SearchDelimiterModel;
import com.ralvevex.app4023.model.store.ShowMoreModel;
import com.ralvevex.app4023.recycler.adapter.store.search.PreviousPopularSearchAppAdapter;
import com.ralvevex.app4023.recycler.adapter.store.search.SearchResultAppAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.ralvevex.app4023.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAppFragment extends BaseFragment implements SearchAppContract.View, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = SearchAppFragment.class.getSimpleName();

    /**
     * Cap on apps shown per section before a show-more row is appended; also the start index of
     * the rows inserted when that row is expanded.
     */
    public static final int MAX_VISIBLE_ITEM_COUNT = 10;
    public static final int LAST_VISIBLE_ITEM_INDEX = 11;
    /**
     * Child indexes inside mViewFlipper, matched by the order of its two children in the layout.
     */
    private static final int PREVIOUS_SEARCH_RECYCLER_CHILD = 0;
    private static final int SEARCH_RESULT_RECYCLER_CHILD = 1;

    @BindView(R.id.search_toolbar_back_btn)
    ImageButton mBackButton;
    @BindView(R.id.search_toolbar_et)
    EditText mSearchAppEditText;
    @BindView(R.id.previous_searches_list)
    RecyclerView mPreviousSearchesAppRecycler;
    @BindView(R.id.search_result_list)
    RecyclerView mSearchAppResultRecycler;
    @BindView(R.id.recycler_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.previous_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Full popular list, kept so rows past the first ten can be inserted later and the section
     * rebuilt when the box is cleared.
     */
    private List<App> mPopularAppsModel;
    /**
     * Full recent-search list; it grows on install clicks and is saved as a whole.
     */
    private List<App> mRecentlyAppsModel;
    /**
     * Cached server results for the first typed character; null or empty means the next keystroke
     * sends a new request.
     */
    private List<App> mSearchAppModels;
    /**
     * Flat list of header, app and show-more rows for the previous/popular adapter; rebuilt by
     * fillPreviousPopularSearchList and changed in place on expansion.
     */
    private List<BaseSearchModel> mBaseSearchModels;

    private PreviousPopularSearchAppAdapter mPreviousSearchAppAdapter;
    private SearchResultAppAdapter mAppResultAdapter;
    private SearchAppContract.Presenter mPresenter;
    private BaseContract mBaseContract;

    /**
     * App whose install or uninstall request is pending; cleared on success, handed back to the
     * result adapter on failure.
     */
    private App mAppToInstallOrUnInstall;

    public static SearchAppFragment newInstance() {
        return new SearchAppFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity is cast to MenuController and kept as the BaseContract passed to
        // both the presenter and the result adapter.
        mBaseContract = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_search_app, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before the refresh listener and text watcher are attached,
        // since both call into it.
        mPresenter = new SearchAppPresenter(this, UniqueDeviceIdentifierProvider.get(getContext()), mBaseContract);
        // Starts the popular-then-recent load chain; see onGetPopularSearchListSuccess.
        mPresenter.getPopularSearchList();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initSearchEditText();

        mPreviousSearchAppAdapter = new PreviousPopularSearchAppAdapter();
        initRecycler(mPreviousSearchesAppRecycler, mPreviousSearchAppAdapter);

        mAppResultAdapter = new SearchResultAppAdapter(mBaseContract);
        initRecycler(mSearchAppResultRecycler, mAppResultAdapter);
        // Registered here and unregistered in onDestroyView, so row events arrive only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mSearchAppEditText.clearFocus();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    private void initSearchEditText() {
        mSearchAppEditText.addTextChangedListener(mTextWatcher);
        mSearchAppEditText.requestFocus();
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchAppEditText);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty box: return to the popular/recent list and drop the cache so the next
            // character sends a fresh request.
            if (s.length() == 0) {
                showPreviousSearchRecyclerChild();
                mAppResultAdapter.clearList();
                mSearchAppModels = null;
            } else if (s.length() == 1 && Utils.isEmpty(mSearchAppModels)) {
                // First character with no cache: ask the server for apps matching it; the
                // presenter delays the request by 500 ms.
                mViewFlipper.setDisplayedChild(SEARCH_RESULT_RECYCLER_CHILD);
                mPresenter.callSearchRequest(s.toString());
            } else if (!Utils.isEmpty(mSearchAppModels)) {
                // Cache present: narrow it locally by prefix, for example results cached for "m"
                // filtered by "ma".
                mPresenter.filter(s.toString(), mSearchAppModels);
            } else {
                // Several characters but no cache, as after an empty server reply: request by the
                // first character only and let filtering handle the rest.
                mViewFlipper.setDisplayedChild(SEARCH_RESULT_RECYCLER_CHILD);
                mPresenter.callSearchRequest(String.valueOf(s.toString().charAt(0)));
            }
        }
    };

    @Override
    public void onGetPreviousListSuccess(RecentlySearchAppModel recentlySearchAppModel) {
        // Recent searches are appended after the popular section already built, and the adapter is
        // refreshed here even when there are none.
        if (recentlySearchAppModel != null) {
            List<App> recentlySearchAppModels = recentlySearchAppModel.getRecentlySearches();
            if (!Utils.isEmpty(recentlySearchAppModels)) {
                mRecentlyAppsModel = recentlySearchAppModels;
                fillPreviousPopularSearchList(mRecentlyAppsModel, ShowMoreType.RECENTLY_SEARCH, R.string.RECENTLY_SEARCHED);
            }
        }
        mPreviousSearchAppAdapter.updateList(mBaseSearchModels);
    }

    @Override
    public void onGetPopularSearchListSuccess(List<App> appModels) {
        // Stops the spinner whether or not the list is empty; the recent-search read runs in
        // either case.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!Utils.isEmpty(appModels)) {
            mPopularAppsModel = appModels;
            mSwipeRefreshLayout.setRefreshing(false);
            fillPreviousPopularSearchList(mPopularAppsModel, ShowMoreType.POPULAR_SEARCH, R.string.POPULAR_SEARCHES);
        }
        mPresenter.getPreviousSearchList();
    }

    @Override
    public void onInstallAppError(Integer errorId, String errorMsg) {
        if (mAppToInstallOrUnInstall != null) {
            // On failure the pending app is handed back to the result adapter's
            // updateInstallState; the field stays set until a success or another click replaces
            // it.
            mAppResultAdapter.updateInstallState(mAppToInstallOrUnInstall);
        }
    }

    @Override
    public void onInstallAppSuccess() {
        mAppToInstallOrUnInstall = null;
    }

    @Override
    public void onUninstallAppError(Integer errorId, String errorMsg) {
        if (mAppToInstallOrUnInstall != null) {
            mAppResultAdapter.updateInstallState(mAppToInstallOrUnInstall);
        }
    }

    @Override
    public void onUninstallAppSuccess() {
        mAppToInstallOrUnInstall = null;
    }

    @Override
    public void onGetPopularSearchListFail(Integer errorId, String message) {
        // The recent searches are not read on this path, so the combined list stays as it was, or
        // stays empty after a pull-to-refresh.
        ErrorHelper.showToast(getContext(), errorId, message);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetSearchResultSuccess(List<App> searchAppResultModels) {
        // Uses the box's current text, which may have grown during the delay and request. Results
        // that arrive after the box was cleared, or empty results, are dropped and the cache stays
        // unset.
        String searchText = mSearchAppEditText.getText().toString();
        if (searchText.length() > 0 && !Utils.isEmpty(searchAppResultModels)) {
            mSearchAppModels = searchAppResultModels;
            // Shows the full cached set, then replaces it at once with the prefix-filtered subset
            // through onGetFilterResult.
            mAppResultAdapter.updateList(searchAppResultModels);
            mPresenter.filter(searchText, mSearchAppModels);
        }
    }

    @Override
    public void onGetFilterResult(List<App> appList) {
        mAppResultAdapter.updateList(appList);
    }

    private void initRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Appends one section: a header, up to ten apps, and a ShowMoreModel if there are more. For
     * example, 15 apps give a header, apps 0..9 and a show-more row, 12 rows in all, while exactly
     * 10 apps give no show-more row. Null or empty lists add nothing, not even the header.
     */
    private void fillPreviousPopularSearchList(List<App> appModels,
                                               ShowMoreType showMoreType, @StringRes int delimiterTextId) {
        if (mBaseSearchModels == null) {
            mBaseSearchModels = new ArrayList<>();
        }
        if (!Utils.isEmpty(appModels)) {
            List<App> tmp = new ArrayList<>();
            tmp.addAll(appModels);
            mBaseSearchModels.add(new SearchDelimiterModel(getString(delimiterTextId)));
            for (int i = 0; i < tmp.size(); i++) {
                if (i < MAX_VISIBLE_ITEM_COUNT) {
                    mBaseSearchModels.add(tmp.get(i));
                } else {
                    mBaseSearchModels.add(new ShowMoreModel(showMoreType));
                    return;
                }
            }
        }
    }

    private void showPreviousSearchRecyclerChild() {
        mViewFlipper.setDisplayedChild(PREVIOUS_SEARCH_RECYCLER_CHILD);
        updateRecentlySearch();
    }

    /**
     * Rebuilds both sections from the stored full lists, popular first, so an expanded section
     * collapses back to ten rows.
     */
    private void updateRecentlySearch() {
        clearSearchLists();
        fillPreviousPopularSearchList(mPopularAppsModel, ShowMoreType.POPULAR_SEARCH, R.string.POPULAR_SEARCHES);
        fillPreviousPopularSearchList(mRecentlyAppsModel, ShowMoreType.RECENTLY_SEARCH, R.string.RECENTLY_SEARCHED);
        mPreviousSearchAppAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.search_toolbar_back_btn)
    public void onBackButtonClicked() {
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInstallClickedEvent(InstallAppClickedEvent event) {
        App appModel = event.getApp();
        // The recent list is created here when it is null, so the first install click works even
        // when no recent searches were stored.
        if (mRecentlyAppsModel == null) {
            mRecentlyAppsModel = new ArrayList<>();
        }
        if (appModel != null) {
            mAppToInstallOrUnInstall = appModel;
            // The app is added to recents and the whole list saved whether or not the install
            // request later succeeds.
            addSearchIfNeeded(appModel);
            installOrUnInstallApp(appModel);
            mPresenter.saveSearchResult(getRecentlySearchModel());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAllClickedEvent(AddAllItemsEvent event) {
        // Position of the show-more row, which is replaced by the apps from index 10 to the end of
        // the matching full list. Example: with 15 popular apps the row sits at 11, and apps
        // 10..14 are inserted at 11.
        int showMorePosition = event.getPosition();
        mBaseSearchModels.remove(showMorePosition);
        // The row's ShowMoreType picks the list: popular for POPULAR_SEARCH, recent otherwise.
        List<App> hiddenApps = event.getShowMoreType() == ShowMoreType.POPULAR_SEARCH ? mPopularAppsModel : mRecentlyAppsModel;
        mBaseSearchModels.addAll(showMorePosition,
                hiddenApps.subList(MAX_VISIBLE_ITEM_COUNT, hiddenApps.size()));
        mPreviousSearchAppAdapter.updateList(mBaseSearchModels);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchItemClickedEvent(SearchAppClickEvent event) {
        App app = event.getApp();
        if (app != null) {
            // Setting the text fires the text watcher, which filters cached results by the full
            // app name; the cursor then moves to the end.
            mSearchAppEditText.setText(event.getApp().name());
            mSearchAppEditText.setSelection(mSearchAppEditText.getText().length());
        }
    }

    private void addSearchIfNeeded(App app) {
        // contains relies on App equality, so repeated clicks on the same app add it only once.
        if (!mRecentlyAppsModel.contains(app)) {
            mRecentlyAppsModel.add(app);
        }
    }

    private RecentlySearchAppModel getRecentlySearchModel() {
        RecentlySearchAppModel recentlySearchAppModel = new RecentlySearchAppModel();
        recentlySearchAppModel.setRecentlySearches(mRecentlyAppsModel);
        return recentlySearchAppModel;
    }


    private void installOrUnInstallApp(App app) {
        // The current installed flag picks the request: installed apps are uninstalled and others
        // installed.
        if (app.isInstalled()) {
            mPresenter.unInstallApp(app.id());
        } else {
            mPresenter.installApp(app.id());
        }
    }

    @Override
    public void onRefresh() {
        // Clears the combined rows before reloading; they are refilled only when the popular and
        // recent callbacks run.
        clearSearchLists();
        mPresenter.getPopularSearchList();
    }

    private void clearSearchLists() {
        if (mBaseSearchModels != null) {
            mBaseSearchModels.clear();
        }
    }

    @OnClick(R.id.go_to_nearby_fab)
    public void onGoToNearbyClicked() {
        // Only posts the event; other subscribers decide what to do with it.
        EventBus.getDefault().post(new GoToNearbyEvent());
    }
}
