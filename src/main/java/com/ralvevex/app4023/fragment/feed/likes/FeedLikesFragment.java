/*
 * Screen that lists who liked a feed item. newInstance stores the feed id in the arguments.
 * onAttach takes the MenuController from the activity, and onCreateView inflates and binds the
 * layout. onViewCreated then builds the presenter, list and refresh control and sends the first
 * request. Both result callbacks stop the refresh spinner. onAttach must run before onViewCreated,
 * because the presenter, the colours and the adapter all need mMenuController.
 */
package com.ralvevex.app4023.fragment.feed.likes;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.feed.LikeModel;
import com.ralvevex.app4023.recycler.adapter.feed.LikerAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FeedLikesFragment extends BaseFragment implements FeedLikesContract.View {

    public static final String TAG = FeedLikesFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the feed id and onViewCreated reads it back.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private FeedLikesContract.Presenter mPresenter;

    private LikerAdapter mAdapter;

    private int mFeedId;
    private MenuController mMenuController;

    /**
     * Use this to create the fragment: onViewCreated calls getArguments().getInt, which needs the
     * arguments bundle set here.
     */
    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The hosting activity must act as a MenuController; it supplies the request manager, the
        // brand colour and the adapter's dependency.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        // Fills the @BindView fields through the generated FeedLikesFragment_ViewBinding before
        // onViewCreated uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // A new presenter is created each time the view is created, so it never holds a view from
        // an earlier inflation.
        mPresenter = new FeedLikesPresenter(this, mMenuController);

        mFeedId = getArguments().getInt(FEED_ID_EXTRA);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new LikerAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Sends the first load; pulling to refresh sends the same request through onRefresh.
        mPresenter.requestLikesList(mFeedId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Checked because the field is only set once the view binding has run.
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
     * This screen always returns false, so the drawer is never enabled here.
     */
    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestLikesList(mFeedId);
    }

    @Override
    public void onLikesListRequestSuccess(List<LikeModel> likes) {
        Logger.v(TAG, "onLikesListRequestSuccess");
        mRefreshLayout.setRefreshing(false);
        // The placeholder switches to its text state after every response, whether it succeeded or
        // failed.
        mPlaceholder.showText();
        // A null list leaves the adapter untouched; otherwise the list is passed to mAdapter.add.
        if (likes != null) mAdapter.add(likes);
    }

    @Override
    public void onLikesListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onLikesListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // Only errorId and errorMsg are used for the toast; the exception is not used.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
