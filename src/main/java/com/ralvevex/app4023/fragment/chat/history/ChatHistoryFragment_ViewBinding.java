/*
 * Binds the fragment's three layout views and its title string when it is constructed with the
 * fragment and its root view. It also wires the start-chat button to onStartChatClicked through a
 * debouncing click listener. unbind clears the view fields and that listener, but mTitle keeps its
 * value.
 */
package com.ralvevex.app4023.fragment.chat.history;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.ChatPlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class ChatHistoryFragment_ViewBinding implements Unbinder {
    private ChatHistoryFragment target;

    private View startChatView;

    @UiThread
    public ChatHistoryFragment_ViewBinding(final ChatHistoryFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", ChatPlaceholderView.class);
        // The start-chat view is stored so that unbind can detach its listener later.
        View view = Utils.findRequiredView(source, R.id.start_chat, "method 'onStartChatClicked'");
        startChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartChatClicked();
            }
        });

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.CHAT);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHistoryFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;

        startChatView.setOnClickListener(null);
        startChatView = null;
    }
}
