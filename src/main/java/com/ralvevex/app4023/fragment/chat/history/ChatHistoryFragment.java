/*
 * Shows the user's chat conversations as a list. The list is loaded through the presenter and kept
 * current by EventBus chat-message events, which move the matching conversation to the top or
 * insert a new one. Visibility drives notifications: while the screen is resumed, the per-chat
 * registrations for the listed conversations are removed, and on pause they are registered again.
 * The fragment owns one mutable list shared with the adapter, so each change is followed by an
 * adapter notify call. The presenter needs the MenuController set in onAttach, and the result
 * callbacks use menu items set in onCreateOptionsMenu.
 */
package com.ralvevex.app4023.fragment.chat.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.recycler.adapter.chat.ChatHistoryAdapter;
import com.ralvevex.app4023.service.ChatService;
import com.ralvevex.app4023.util.CastHelper;
import com.ralvevex.app4023.util.ErrorHelper;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.Utils;
import com.ralvevex.app4023.view.ChatPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHistoryFragment extends BaseFragment implements ChatHistoryContract.View {

    public static final String TAG = ChatHistoryFragment.class.getSimpleName();

    @BindString(R.string.CHAT)
    String mTitle;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    ChatPlaceholderView mPlaceholder;

    private RecyclerView.Adapter mAdapter;
    /**
     * Created once in the constructor and handed to the adapter by reference, so every update
     * mutates this list in place instead of replacing it.
     */
    private List<ChatConversation> mConversations;

    /**
     * True only between onResume and onPause; it decides whether new or reloaded conversations
     * have their notifications unregistered right away.
     */
    private boolean mIsVisible = false;
    /**
     * True when the list cannot scroll further up, meaning the user is at the top; it stays false
     * until the first scroll callback.
     */
    private boolean mShouldAnchorFirstMessage;

    private ChatHistoryContract.Presenter mPresenter;
    private MenuController mMenuController;
    
    private MenuItem mSearchUserMenuItem;
    private MenuItem mChatWithAdminMenuItem;

    /**
     * The arguments bundle is empty; nothing reads from it in this class.
     */
    public static ChatHistoryFragment newInstance() {
        ChatHistoryFragment fragment = new ChatHistoryFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public ChatHistoryFragment() {
        mConversations = new ArrayList<>();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must provide a MenuController, because the presenter, colours,
        // navigation, template and account checks all come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_chat_history, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Logger.v(TAG, "onViewCreated");
        // Created here and not in onCreate because it reads services from mMenuController, which
        // onAttach has already set.
        mPresenter = new ChatHistoryPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) false means the first row is fully at the top, so later
                // inserts should keep the view anchored there.
                mShouldAnchorFirstMessage = !recyclerView.canScrollVertically(-1);
            }
        });
        mRecycler.setHasFixedSize(true);
        // The placeholder is the list's empty view, and the result callbacks reveal its start-chat
        // button when no conversations exist.
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        mAdapter = new ChatHistoryAdapter(mConversations, mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        ChatService.tryConnect(getContext());
        // Registration here is paired with the unregister in onDestroyView, so message events are
        // handled only while this view exists.
        EventBus.getDefault().register(this);
        
        // Without a stored token the history is not requested; instead this screen is popped and
        // sign-in is opened.
        if (mMenuController.getAccountManager().isTokenExist()) {
            requestChatHistory();
        } else {
            getFragmentManager().popBackStack();
            mMenuController.getNavigationController().goLoginSignIn();
        }
    }
    
    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps each onViewCreated/onDestroyView cycle to exactly one
        // EventBus registration.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    @OnClick(R.id.start_chat)
    public void onStartChatClicked() {
        Logger.v(TAG, "onStartChatClicked");
        startChatWithAdmin();
    }

    private void requestChatHistory() {
        Logger.v(TAG, "requestChatHistory");
        // The spinner is stopped as soon as the request is sent, not when it completes, so a pull
        // shows only briefly.
        mRefreshLayout.setRefreshing(false);
        mPresenter.requestChatHistory();
    }

    @Override
    public void onConversationsReceived(List<ChatConversation> conversations) {
        Logger.v(TAG, "onConversationsReceived");
        mSearchUserMenuItem.setVisible(true);
        mChatWithAdminMenuItem.setVisible(true);
        // An empty result clears the list and shows the placeholder's start-chat button. A
        // non-empty result replaces the contents, and if the screen is visible it unregisters the
        // new ids, because onResume only covered the previous list.
        if (conversations.isEmpty()) {
            mConversations.clear();
            mAdapter.notifyDataSetChanged();
            mPlaceholder.showButton();
        } else {
            mConversations.clear();
            mConversations.addAll(conversations);
            mAdapter.notifyDataSetChanged();
            if (mIsVisible) {
                unsubscribeFromAllChatNotifications();
            }
        }
    }

    @Override
    public void onConversationsError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onConversationsError");
        mSearchUserMenuItem.setVisible(false);
        mChatWithAdminMenuItem.setVisible(false);
        mConversations.clear();
        mAdapter.notifyDataSetChanged();
        // The list is cleared on error so stale conversations are not shown next to the error
        // toast.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showButton();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
    
    /**
     * Runs only when the user was already at the top, so reading older rows is not interrupted by
     * a new message.
     */
    private void scrollToFirstMessageIfNeeded() {
        if (mShouldAnchorFirstMessage) {
            mRecycler.smoothScrollToPosition(0);
        }
    }

    private void unsubscribeFromAllChatNotifications() {
        Logger.v(TAG, "unsubscribeFromAllChatNotifications");
        for (ChatConversation conversation : mConversations) {
            mPresenter.unregisterChat(conversation.id());
        }
    }
    
    private void subscribeToAllChatNotifications() {
        Logger.v(TAG, "subscribeToAllChatNotifications");
        for (ChatConversation conversation : mConversations) {
            mPresenter.registerChat(conversation.id());
        }
    }
    
    /**
     * MAIN thread mode keeps list and adapter changes on the UI thread. For a known conversation,
     * the last message is updated and the item is moved to index 0; for example, a match at index
     * 3 gives notifyItemChanged(3) and then notifyItemMoved(3, 0). The change notification comes
     * before the move so that it targets the old position. The loop returns on the first id match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageReceived(ChatMessageReceivedEvent e) {
        ChatMessage message = e.chatMessage();
        for (int index = 0; index < mConversations.size(); index++) {
            ChatConversation conversation = mConversations.get(index);
            if (message.conversationId().equals(conversation.id())) {
                conversation.setLastMessage(message);
                mAdapter.notifyItemChanged(index, e);
                mConversations.remove(index);
                mConversations.add(0, conversation);
                mAdapter.notifyItemMoved(index, 0);
                scrollToFirstMessageIfNeeded();
                return;
            }
        }
        
        // A first item added to an empty list uses notifyDataSetChanged, which lets the
        // empty-placeholder view react; later inserts animate with notifyItemInserted(0).
        boolean shouldAnimateInsert = !mConversations.isEmpty();
        // When no listed conversation matches the message's conversation id, a new conversation is
        // built from the message itself.
        ChatConversation conversation = ChatConversation.fromMessage(message);
        mConversations.add(0, conversation);
        
        if (mIsVisible) {
            // Keeps a conversation added while the screen is shown in the same unregistered state
            // that onResume gave the others.
            mPresenter.unregisterChat(conversation.id());
        }
        
        if (shouldAnimateInsert) {
            mAdapter.notifyItemInserted(0);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        
        scrollToFirstMessageIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mIsVisible = true;
        // While the history is on screen, per-chat notifications for listed conversations are
        // turned off; onPause turns them back on for the same list.
        unsubscribeFromAllChatNotifications();
        String chatTitle = mMenuController.appConfigStorage().findNavigationItemTitle(5);
        // Uses the configured navigation title when it is non-empty, and falls back to the bound
        // CHAT string otherwise.
        getActivity().setTitle(Utils.isEmpty(chatTitle) ? mTitle : chatTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        mIsVisible = false;
        subscribeToAllChatNotifications();
        // The guard is needed because the binding's unbind sets mRefreshLayout to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestChatHistory();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_chat_history, menu);
        
        // These items are kept so the result callbacks can show them after a successful load and
        // hide them after an error.
        mSearchUserMenuItem = menu.findItem(R.id.menu_item_search_user);
        
        AbstractTemplate template = mMenuController.getTemplate();
        int brandColor = mMenuController.getBrandColor();
        mChatWithAdminMenuItem = menu.findItem(R.id.menu_item_chat_with_admin);
        template.initChatAdminMenuItem(mChatWithAdminMenuItem, brandColor);
        template.initSearchMenuItem(menu.findItem(R.id.menu_item_search_user), brandColor);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the activity's own menu group so only this fragment's chat items appear.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for items not handled here, so other handlers can process them.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_item_chat_with_admin: {
                startChatWithAdmin();
                break;
            }
            case R.id.menu_item_search_user: {
                // Search receives the current in-memory conversation list, including any changes
                // made by message events.
                mMenuController.getNavigationController().goChatSearch(mConversations);
                break;
            }
            default:
                result = false;
                break;
        }
        return result;
    }
    
    /**
     * Opens the first CLIENT_TO_ADMIN conversation in the list if one exists; otherwise opens a
     * new admin chat room.
     */
    private void startChatWithAdmin() {
        for (ChatConversation conversation : mConversations) {
            if (conversation.type() == ChatConversation.Type.CLIENT_TO_ADMIN) {
                mMenuController.getNavigationController().goExistedChatRoom(conversation);
                return;
            }
        }
        
        mMenuController.getNavigationController().goAdminChatRoom();
    }
}
