/*
 * Shows a feed list in a RecyclerView, built either from a UserProfile's feeds or from a plain
 * feed list passed in the arguments. Like, share, delete and message actions arrive as EventBus
 * events between onViewCreated and onDestroyView. Like, share and delete are handed to
 * UserFeedPresenter, which calls back deleteFeed or showErrorMessage. Scroll focus changes from
 * RecyclerScrollFocusListener, and pause or resume, become item updates on the adapter with
 * FeedFocusReachedEvent or FeedFocusLostEvent payloads. The hosting activity supplies
 * MenuController in onAttach, which must happen before onViewCreated builds the presenter and
 * adapter from it.
 */
package com.ralvevex.app4023.fragment.feed.userfeed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.model.account.UserProfile;
import com.ralvevex.app4023.model.eventbus.feed.FeedDeleteEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusLostEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedFocusReachedEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedLikeEvent;
import com.ralvevex.app4023.model.eventbus.feed.FeedShareEvent;
import com.ralvevex.app4023.model.eventbus.profile.SendUserMessageEvent;
import com.ralvevex.app4023.model.feed.FeedModel;
import com.ralvevex.app4023.recycler.util.RecyclerScrollFocusListener;
import com.ralvevex.app4023.util.AlertDialogBuilder;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFeedFragment extends BaseFragment implements UserFeedContract.View {

	private static final String TAG = UserFeedFragment.class.getSimpleName();

	/**
	 * Argument keys. Each factory sets exactly one of them, and onViewCreated checks USER_PROFILE
	 * first.
	 */
	private static final String USER_PROFILE = "USER_PROFILE";
	private static final String FEEDS_EXTRA = "FEEDS_EXTRA";

	/**
	 * Main-looper handler shared by all instances. Focus callbacks post through it, so adapter
	 * notifications run in a later message instead of inside the scroll callback.
	 */
	private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

	private MenuController mMenuController;
	private UserFeedContract.Presenter mPresenter;
	/**
	 * Handed to the adapter at creation. deleteFeed edits this list and then notifies the adapter
	 * by index, so positions stay aligned only if the adapter reads from this same list.
	 */
	private List<FeedModel> mFeedList;
	private RecyclerView.Adapter mAdapter;

	private RecyclerScrollFocusListener mRecyclerScrollFocusListener;

	/**
	 * Only focus-reached updates go through this executor. Focus-lost updates are posted directly.
	 */
	private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200L);

	@BindView(R.id.recycler)
	RecyclerView mRecycler;

	/**
	 * The cast requires the runtime list to implement Serializable (for example an ArrayList); any
	 * other List throws ClassCastException here.
	 */
	public static UserFeedFragment newInstance(List<FeedModel> feeds) {
		UserFeedFragment fragment = new UserFeedFragment();

		Bundle args = new Bundle();
		args.putSerializable(FEEDS_EXTRA, (Serializable) feeds);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * With a profile, onViewCreated takes the feeds from profile.feeds() and also passes the
	 * profile to the adapter.
	 */
	public static UserFeedFragment newInstance(UserProfile profile) {
		UserFeedFragment fragment = new UserFeedFragment();

		Bundle args = new Bundle();
		args.putSerializable(USER_PROFILE, profile);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.v(TAG, "onAttach");

		// The controller later supplies the presenter's dependencies, the feed adapter template
		// and navigation.
		mMenuController = CastHelper.castActivity(activity, MenuController.class);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");

		View root = inflater.inflate(R.layout.fragment_user_feed, container, false);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.v(TAG, "onViewCreated");

		// Paired with the unregister in onDestroyView, so a recreated view registers again without
		// being registered twice.
		EventBus.getDefault().register(this);
		// A new presenter is built each time the view is created.
		mPresenter = new UserFeedPresenter(this, mMenuController);

		Bundle args = getArguments();
		UserProfile userProfile = (UserProfile) args.getSerializable(USER_PROFILE);
		boolean isUserProfile = userProfile != null;

		// If neither argument was set, mFeedList stays null. Without any arguments at all,
		// getArguments() returns null and the line above fails.
		mFeedList = isUserProfile ? userProfile.feeds() : (List<FeedModel>) args.getSerializable(FEEDS_EXTRA);
		Logger.v(TAG, "onViewCreated, isUserProfile " + isUserProfile);

		mRecycler.setHasFixedSize(true);
		mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecycler.setLayoutManager(layoutManager);

		// This fragment becomes the focus listener, so onFocusReached and onFocusLost below are
		// driven by scrolling.
		mRecyclerScrollFocusListener = new RecyclerScrollFocusListener();
		mRecyclerScrollFocusListener.setOnFocusScrollListener(this);
		mRecycler.addOnScrollListener(mRecyclerScrollFocusListener);

		// userProfile is null for the plain-list case. The adapter receives it either way.
		mAdapter = mMenuController.getTemplate()
				.getFeedAdapter(getContext(), mFeedList, mMenuController, userProfile);
		mRecycler.setAdapter(mAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.v(TAG, "onPause");

		// The presenter is paused first, cancelling any running share task. Then the focused item
		// is told it lost focus, mirroring the focus-reached update sent in onResume.
		mPresenter.onPause();
		notifyUserFeedOnPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.v(TAG, "onResume");

		notifyUserFeedOnResume();
	}

	@Override
	protected BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.v(TAG, "onDestroyView");

		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFeedLikeReceived(FeedLikeEvent event) {
		Logger.v(TAG, "onFeedLikeReceived");

		// The adapter is passed along so the like request can update the list once it completes.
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

		// Deletion waits for confirmation. Only the positive button starts the request, and the
		// item leaves the list later, in deleteFeed, once the server call succeeds.
		new AlertDialogBuilder(getContext())
				.setTitle(R.string.WOULD_LIKE_TO_DELETE_FEED)
				.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.DELETE, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mPresenter.requestFeedDelete(event.feed());
					}
				})
				.show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSendUserMessageReceived(SendUserMessageEvent event) {
		Logger.v(TAG, "onSendUserMessageReceived");

		UserProfile userProfile = event.userProfile();
		// An existing conversation is reopened. Otherwise a new chat is started with a User built
		// from the profile.
		if (userProfile.hasConversation()) {
			mMenuController.getNavigationController()
					.goExistedChatRoom(userProfile.conversation());
		} else {
			mMenuController.getNavigationController()
					.goInitialChatRoom(User.fromUserProfile(userProfile));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");

		// Forwarded so that a share waiting on a permission can continue.
		mPresenter.onRequestPermissionsResult(requestCode, grantResults);
	}

	@Override
	public void deleteFeed(FeedModel feed) {
		// indexOf relies on FeedModel.equals. A feed that is not in the list gives -1 and changes
		// nothing. With three feeds and the match at index 1, the item is removed there, the
		// former index 2 moves to 1, and notifyItemRemoved(1) animates the gap.
		int feedIndex = mFeedList.indexOf(feed);
		Logger.v(TAG, "deleteFeed at " + feedIndex);

		if (feedIndex != -1) {
			mFeedList.remove(feedIndex);
			mAdapter.notifyItemRemoved(feedIndex);
		}
	}

	@Override
	public void showErrorMessage(RetrofitException exception, Integer errorId, String errorMsg) {
		Logger.v(TAG, "showErrorMessage");

		ErrorHelper.showToast(getContext(), errorId, errorMsg);
	}

	@Override
	public void onFocusReached(int position) {
		Logger.v(TAG, "Focus reached at position: " + position);

		// The anonymous Runnable below can capture only a final local, so the parameter is copied.
		final int finalPosition = position;

		UI_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// The reached notification is wrapped in mPendingFocusExecutor.runPending after
				// the post, unlike onFocusLost.
				mPendingFocusExecutor.runPending(new Runnable() {
					@Override
					public void run() {
						mAdapter.notifyItemChanged(finalPosition, new FeedFocusReachedEvent());
					}
				});
			}
		});
	}

	@Override
	public void onFocusLost(int position) {
		Logger.v(TAG, "Focus lost at position: " + position);

		final int finalPosition = position;

		UI_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				mAdapter.notifyItemChanged(finalPosition, new FeedFocusLostEvent());
			}
		});
	}

	/**
	 * Both helpers target whatever position the scroll listener currently reports as focused.
	 */
	private void notifyUserFeedOnResume() {
		mAdapter.notifyItemChanged(mRecyclerScrollFocusListener.getFocusedPosition(),
				new FeedFocusReachedEvent());
	}

	private void notifyUserFeedOnPause() {
		mAdapter.notifyItemChanged(mRecyclerScrollFocusListener.getFocusedPosition(),
				new FeedFocusLostEvent());
	}
}
