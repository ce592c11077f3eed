/*
 * Shows the news feed as a RecyclerView list with swipe-to-refresh, a placeholder when the list is
 * empty, and a new-post button. Network and storage work goes to a NewsFeedPresenter, and the
 * fragment applies the presenter's results to mFeedList, the list handed to the feed adapter. Row
 * actions (like, share, delete) and drawer opening arrive as EventBus events. Registration happens
 * in onViewCreated and unregistration in onDestroyView. The scroll focus listener reports which
 * row has focus, and the fragment forwards focus gained or lost to that row as an adapter payload;
 * it does the same on resume, on pause and when the drawer opens.
 */
package com.ralvevex.app4023.fragment.feed.newsfeed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.db.model.feed.RCommentCounterModel;
import com.ralvevex.app4023.db.model.feed.REditOwnerModel;
import com.ralvevex.app4023.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app4023.model.feed.EditFeedModel;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app4023.recycler.util.RecyclerScrollFocusListener;
import com.ralvevex.app4023.util.AlertDialogBuilder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedFragment extends BaseFragment implements NewsFeedContract.View {

    public static final String TAG = NewsFeedFragment.class.getSimpleName();

    /**
     * Shared by all instances; used to move adapter notifications out of scroll callbacks onto a
     * later pass of the main looper.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.new_post_button)
    View mNewPostButton;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    @BindString(R.string.NEWS_FEED)
    String mTitle;

    private FeedAdapter mAdapter;
    /**
     * Created with the fragment rather than with the view, so it survives onDestroyView;
     * onViewCreated relies on this to choose between a full request and incremental updates.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();
    private NewsFeedContract.Presenter mPresenter;
    private MenuController mMenuController;
    private RecyclerScrollFocusListener mRecyclerScrollFocusListener;
    /**
     * Focus-reached notifications go through this executor's runPending; focus-lost notifications
     * bypass it and are posted directly.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200L);

    public static NewsFeedFragment newInstance() {
        NewsFeedFragment fragment = new NewsFeedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // onViewCreated reads the presenter, adapter, colours and template from this controller,
        // so onAttach must have run first.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Paired with unregister in onDestroyView, so events reach this fragment only while it has
        // a view.
        EventBus.getDefault().register(this);
        mPresenter = new NewsFeedPresenter(this, mMenuController);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mRecyclerScrollFocusListener = new RecyclerScrollFocusListener();
        mRecyclerScrollFocusListener.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusListener);
        // The adapter receives mFeedList itself; every later change mutates that list and then
        // notifies the adapter.
        mAdapter = mMenuController.getTemplate().getFeedAdapter(getContext(), mFeedList, mMenuController, null);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // Visibility is decided once, when the view is created; onResume does not check it again.
        mNewPostButton.setVisibility(mPresenter.canUserPostFeed() ? View.VISIBLE : View.GONE);
        // Only the size is checked, so a feed that loaded empty takes the full-request branch
        // again the next time the view is created. A list that still holds items pulls just owner
        // edits, comment counts, incoming posts and edits.
        if (mFeedList.isEmpty()) {
            mPresenter.requestFeedList();
        } else {
            mPresenter.tryGetEditedOwnerModel();
            mPresenter.tryGetCommentsCounter();
            mPresenter.tryGetIncomingPost();
            mPresenter.tryGetEditFeed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        String serverScreenTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the server wins; when Utils.isEmpty reports it empty, the
        // NEWS_FEED string is used.
        getActivity().setTitle(Utils.isEmpty(serverScreenTitle) ? mTitle : serverScreenTitle);
        // Re-sends focus-reached to the row the focus listener last reported, so that row learns
        // it has focus again after the screen returns.
        notifyVideoFeedViewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            // Stops a spinner that a request still in flight would otherwise leave running while
            // the screen is paused.
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        mPresenter.onPause();
        notifyVideoFeedViewOnPause();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Opening the drawer takes focus from the focused row in the same way as pausing; focus is
     * sent again on the next resume or scroll focus change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenedReceived(DrawerOpenedEvent drawerOpenedEvent) {
        Logger.v(TAG, "onDrawerOpenedReceived");
        notifyVideoFeedViewOnPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedLikeReceived(FeedLikeEvent event) {
        Logger.v(TAG, "onFeedLikeReceived");
        mPresenter.requestToggleLike(event.feed(), mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedShareReceived(FeedShareEvent event) {
        Logger.v(TAG, "onFeedShareReceived");
        mPresenter.shareFeed(this, event.feed());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedDeleteReceived(final FeedDeleteEvent event) {
        Logger.v(TAG, "onFeedDeleteReceived");
        // Deleting needs confirmation: only the positive button passes the feed to the presenter,
        // and cancelling just closes the dialog.
        new AlertDialogBuilder(getContext())
                .setTitle(R.string.WOULD_LIKE_TO_DELETE_FEED)
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.DELETE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.requestFeedDelete(event.feed());

            }
        }).show();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Null before onViewCreated, since the presenter is only created there.
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        // Only the request code and grant results go to the presenter; the permission names are
        // dropped.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        // Posting defers the notification, because RecyclerView rejects adapter changes while it
        // is dispatching scroll callbacks or laying out.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    private void notifyVideoFeedViewOnResume() {
        // The payload form of notifyItemChanged hands the event object to the row's bind, so the
        // row can react without a full rebind.
        mAdapter.notifyItemChanged(mRecyclerScrollFocusListener.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyVideoFeedViewOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusListener.getFocusedPosition(), new FeedFocusLostEvent());
    }

    @OnClick(R.id.new_post_button)
    public void onNewPostClicked() {
        Logger.v(TAG, "onNewPostClicked");
        mMenuController.getNavigationController().goNewPost();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestFeedList();
    }

    @Override
    public void onFeedListRequestSuccess(List<FeedModel> response) {
        Logger.v(TAG, "onFeedListRequestSuccess");
        // A null response still stops the spinner and switches the placeholder to text, but the
        // current items stay as they are.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();

        if (response != null) {
            // The list is refilled in place so mFeedList stays the same object that was given to
            // getFeedAdapter.
            mFeedList.clear();
            mFeedList.addAll(response);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedListRequestError(RetrofitException exception, Integer titleResId, String title) {
        Logger.v(TAG, "onFeedListRequestError");
        ErrorHelper.showToast(getContext(), titleResId, title);
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // On error the existing items are kept; the list is only redrawn after the toast.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorMessage(RetrofitException exception, Integer titleResId, String title) {
        ErrorHelper.showToast(getContext(), titleResId, title);
    }

    private void updateFieldsIfNeed(REditOwnerModel rEditOwnerModel) {
        if (rEditOwnerModel != null) {
            for (int i = 0; i < mFeedList.size(); i++) {
                // Every post by this owner is updated, not just the first. A null name or photo
                // keeps the current value, and each matching row is refreshed through
                // updateFeedData.
                if (mFeedList.get(i).owner().id() == rEditOwnerModel.getId()) {
                    if (rEditOwnerModel.getName() != null) {
                        mFeedList.get(i).owner().setUserName(rEditOwnerModel.getName());
                    }

                    if (rEditOwnerModel.getPhoto() != null) {
                        mFeedList.get(i).owner().setImageName(rEditOwnerModel.getPhoto());
                    }
                    mAdapter.updateFeedData(i);
                }
            }
        }
    }

    @Override
    public void addNewFeed(FeedModel newFeed) {
        // Defaults to the end, so with an empty list or only fixed posts the new post is appended.
        // Example: fixed, fixed, normal gives index 2, placing the new post third, ahead of the
        // older normal one.
        int index = mFeedList.size();

        // New posts go right after the fixed ones
        for (int i = 0; i < mFeedList.size(); i++) {
            if (!mFeedList.get(i).isFixed()) {
                index = i;
                break;
            }
        }

        mFeedList.add(index, newFeed);
        mAdapter.notifyItemInserted(index);
    }

    @Override
    public void editFeed(EditFeedModel editFeedModel) {
        Logger.v(TAG, "editFeed, " + editFeedModel);

        for (int i = 0; i < mFeedList.size(); i++) {
            FeedModel feed = mFeedList.get(i);

            // Only the first post with a matching id is changed; when nothing matches, the adapter
            // is not notified.
            if (feed.id() == editFeedModel.id()) {
                feed.setText(editFeedModel.text());
                feed.setAttachments(editFeedModel.attachments());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void deleteFeed(FeedModel feed) {
        // indexOf decides the match through FeedModel equality; a feed that is not in the list
        // gives -1 and is ignored.
        int feedIndex = mFeedList.indexOf(feed);
        Logger.v(TAG, "deleteFeed at " + feedIndex);

        if (feedIndex != -1) {
            mFeedList.remove(feedIndex);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateOwnerData(REditOwnerModel rEditOwnerModel) {
        updateFieldsIfNeed(rEditOwnerModel);
    }

    @Override
    public void updateCommentCounter(RCommentCounterModel rCommentCounterModel) {
        if (rCommentCounterModel != null) {
            for (int i = 0; i < mFeedList.size(); i++) {
                FeedModel feedModel = mFeedList.get(i);
                // Every post with this feed id gets the new count, and each one is refreshed with
                // its own notifyItemChanged; a null model changes nothing.
                if (feedModel.id() == rCommentCounterModel.getFeedId()) {
                    feedModel.setCommentsCount(rCommentCounterModel.getCommentCount());
                    mAdapter.notifyItemChanged(i);
                }
            }
        }
    }
}
