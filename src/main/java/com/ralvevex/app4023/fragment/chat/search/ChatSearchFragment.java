/*
 * Shows a searchable list of users, and tapping one opens a chat with them. onCreate turns the
 * conversations passed in the arguments into a map. onViewCreated then builds the presenter, the
 * list and a text watcher, and starts an unfiltered search. Each text change or pull-to-refresh
 * goes through requestUsers, which empties the list, shows loading and passes the search to
 * mPendingExecutor instead of calling the presenter directly. Results come back through
 * onSearchUsersSuccess or onSearchUsersError. The send button opens the matching existing
 * conversation from the map, or a new chat room.
 */
package com.ralvevex.app4023.fragment.chat.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.base.fragment.BaseFragment;
import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.PendingUIExecutor;
import com.ralvevex.app4023.util.SoftKeyboardUtils;
import com.ralvevex.app4023.util.listener.SimpleTextWatcher;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatSearchFragment extends BaseFragment implements ChatSearchContract.View {

    private static final String EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA";

    public static final String TAG = ChatSearchFragment.class.getSimpleName();

    private ChatSearchContract.Presenter mPresenter;

    private MenuController mMenuController;

    @BindView(R.id.edit_search)
    EditText mSearchEdit;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private RecyclerView.Adapter mAdapter;

    /**
     * Starts as an empty map so onSendMessageClicked works when no conversations were passed in.
     * onCreate replaces it, and its keys are compared against user.id().
     */
    private Map<Integer, ChatConversation> mUserConversations = Collections.emptyMap();

    /**
     * The adapter is given this same list instance, so requestUsers and onSearchUsersSuccess
     * change it in place and then call notifyDataSetChanged, rather than replacing it.
     */
    private List<User> mItems = new ArrayList<>();

    public static ChatSearchFragment newInstance(List<ChatConversation> existedConversations) {
        ChatSearchFragment fragment = new ChatSearchFragment();
        Bundle args = new Bundle();
        // The cast needs a List implementation that is also Serializable, such as ArrayList; any
        // other list throws ClassCastException here.
        args.putSerializable(EXISTED_CONVERSATIONS_EXTRA, (Serializable) existedConversations);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast back to the list stored by newInstance. If the key is absent, the
            // result is null and the map stays empty.
            final List<ChatConversation> existedConversations = (List<ChatConversation>) args.getSerializable(EXISTED_CONVERSATIONS_EXTRA);
            if (existedConversations != null) {
                mUserConversations = ChatConversation.getUserConversationMap(existedConversations);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // onAttach runs before onViewCreated, which reads mMenuController for the presenter, the
        // colours and the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        final View root = inflater.inflate(R.layout.fragment_chat_search, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter is created here rather than in onCreate, so getPresenter returns null
        // until the view exists.
        mPresenter = new ChatSearchPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Registers the placeholder as the view shown for an empty list. Because requestUsers
        // empties the list, its showLoading state becomes the visible one.
        mRecycler.setEmptyView(mPlaceholder);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatSearchAdapter(mItems, mMenuController, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box maps to null, so clearing the text repeats the unfiltered search
                // rather than searching for an empty string.
                ChatSearchFragment.this.requestUsers(s.length() == 0 ? null : s.toString());
            }
        });

        SoftKeyboardUtils.setInputAdjResize(getActivity());
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchEdit);

        // Initial unfiltered load. It has to come after mAdapter is created, because requestUsers
        // calls notifyDataSetChanged on it.
        requestUsers(null);
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard that onViewCreated opened for the search box.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    private final PendingUIExecutor mPendingExecutor = new PendingUIExecutor(300);
    private void requestUsers(final @Nullable String query) {
        Logger.v(TAG, "requestMembersList");

        // The refresh spinner stops before the search even runs. From here on, progress shows only
        // through mPlaceholder.showLoading.
        mRefreshLayout.setRefreshing(false);
        // Emptying the list first means results from the previous query are gone while the new one
        // is pending.
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showLoading();

        mPendingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // query is captured as a final value, so the presenter receives the text as it was
                // when requestUsers was called.
                mPresenter.searchUsers(query);
            }
        });
    }

    @Override
    public void onSearchUsersSuccess(List<User> users) {
        // An empty result leaves mItems as requestUsers cleared it and only switches the
        // placeholder from loading to its text. A non-empty result replaces the items and leaves
        // the placeholder alone.
        if (users.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mItems.clear();
            mItems.addAll(users);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchUsersError(Integer errorId, String errorMsg) {
        // Stops the spinner and switches the placeholder to its text, then shows a toast built
        // from the resource id or the message.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onSendMessageClicked(User user) {
        // For example, if the map holds a conversation under id 7 and user 7 is tapped, that room
        // opens; any other id opens a new room for the tapped user.
        if (mUserConversations.containsKey(user.id())) {
            mMenuController.getNavigationController().goExistedChatRoom(mUserConversations.get(user.id()));
        } else {
            mMenuController.getNavigationController().goInitialChatRoom(user);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Uses the same null-for-empty rule as the text watcher, so a refresh repeats the current
        // query.
        requestUsers(mSearchEdit.getText().length() == 0 ? null : mSearchEdit.getText().toString());
    }
}
