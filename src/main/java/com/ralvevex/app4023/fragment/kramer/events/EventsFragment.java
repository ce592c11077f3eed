/*
 * Shows a paged list of events. Once the view exists, the fragment builds an EventsPresenter,
 * loads the first page and shows it in a RecyclerView inside a ViewFlipper, which switches to an
 * empty-state child when nothing arrives. Scrolling to the last item asks the presenter for the
 * next page, keyed by the last loaded event's id, and isLoading blocks a second request while one
 * is pending. Pull-to-refresh reloads from the first page. The hosting activity is cast to
 * MenuController in onAttach, and that controller is later handed to both the presenter and the
 * adapter.
 */
package com.ralvevex.app4023.fragment.kramer.events;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.kramer.BaseKramerFragment;
import com.ralvevex.app4023.model.kramer.events.EventsModel;
import com.ralvevex.app4023.recycler.adapter.events.EventsRecyclerAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.ShowErrorSnackbarHelper;
import com.ralvevex.app4023.util.Utils;

public class EventsFragment extends BaseKramerFragment implements EventsContract.View {

    public static final String TAG = EventsFragment.class.getName();

    /**
     * Indices of children in the layout's ViewFlipper, which shows one child at a time, so these
     * must match the child order in fragment_events.
     */
    private final static int NO_ITEMS_CHILD = 1;
    private static final int EVENTS_LIST_CHILD = 2;

    private EventsContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Root view kept so error snackbars have a view to anchor to.
     */
    private View mView;
    private EventsRecyclerAdapter mAdapter;
    /**
     * Most recent page received; its isLast flag and its last item's id drive the next pagination
     * request.
     */
    private EventsModel mEventsModel;

    private LinearLayoutManager mLayoutManager;
    /**
     * True from the start of a next-page request until its result or an error arrives;
     * onGetEventsError also reads it to tell a failed page load from a failed first load.
     */
    private boolean isLoading;

    @BindView(R.id.events_view_flipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.events_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.events_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static EventsFragment newInstance() {
        Bundle arguments = new Bundle();
        EventsFragment fragment = new EventsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_events, container, false);
        // Fills the @BindView fields from the inflated view; they are null before this call.
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built here rather than earlier because onAttach must already have set mMenuController,
        // whose request manager the presenter's constructor reads.
        mPresenter = new EventsPresenter(this, mMenuController);

        initRecycler();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // A null id and a false flag request the first page, which arrives in onGetEventsSuccess.
        mPresenter.getEvents(null, false);

        getActivity().setTitle(R.string.EVENTS);
    }

    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new EventsRecyclerAdapter(mMenuController);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onGetEventsSuccess(EventsModel eventsModels) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A null or empty first page shows the empty-state child and leaves both mEventsModel and
        // the adapter untouched.
        if (eventsModels == null || Utils.isEmpty(eventsModels.getData())) {
            mViewFlipper.setDisplayedChild(NO_ITEMS_CHILD);
            return;
        }
        mEventsModel = eventsModels;
        mViewFlipper.setDisplayedChild(EVENTS_LIST_CHILD);

        mAdapter.addAll(eventsModels.getData());
    }

    @Override
    public void onGetEventsError(int errorId, String errorMsg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A failed first load switches to the empty state, while a failed page load keeps the list
        // already shown.
        if (!isLoading) {
            mViewFlipper.setDisplayedChild(NO_ITEMS_CHILD);
        }
        isLoading = false;

        ShowErrorSnackbarHelper.showSnackbar(mView, errorId, errorMsg, null);
    }

    @Override
    public void onGetPaginationListEvents(EventsModel eventsModels) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A null or empty page changes nothing in the list, but isLoading is still cleared below
        // so another page can be requested.
        if (eventsModels != null && !Utils.isEmpty(eventsModels.getData())) {
            mEventsModel = eventsModels;
            mAdapter.updateList(eventsModels.getData());
        }

        isLoading = false;
    }

    @Override
    public void onRefresh() {
        // Refresh takes the first-page path, so its result lands in onGetEventsSuccess.
        mPresenter.getEvents(null, false);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int totalItemCount = mAdapter.getItemCount();
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

            Logger.v("Pagination", lastVisibleItem + " " + (totalItemCount - 1));

            // Requests a page only when none is pending, a first page exists, and the latest page
            // is not marked as the last.
            if (!isLoading && mEventsModel != null && !mEventsModel.isLast()) {
                // Example: with 20 items in the adapter, the request fires when position 19
                // becomes the last visible item.
                if (lastVisibleItem == totalItemCount - 1) {
                    isLoading = true;
                    Logger.v("Pagination", "Call next");

                    // The refresh spinner serves as the loading indicator until
                    // onGetPaginationListEvents or onGetEventsError turns it off.
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The id of the last event loaded, the last one of the latest page, is sent as
                    // the starting point for the next page.
                    mPresenter.getEvents(mEventsModel.getData().get(mEventsModel.getData().size() - 1).getId(),true);
                }
            }
        }
    };

}
