/*
 * Connects the chat user-search screen to its presenter. The presenter's searchUsers takes an
 * optional substring, and the view gets back either a list of users or an error resource id with a
 * message.
 */
package com.ralvevex.app4023.fragment.chat.search;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.model.account.User;
import com.ralvevex.app4023.recycler.adapter.chat.ChatSearchAdapter;

import java.util.List;

interface ChatSearchContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener {

        void onSearchUsersSuccess(List<User> users);
        void onSearchUsersError(@StringRes Integer errorId, String errorMsg);
    }

    abstract class Presenter extends BasePresenter {

        /**
         * The fragment passes null here when the search box is empty, so a null substring stands
         * for an unfiltered search.
         */
        abstract void searchUsers(@Nullable String searchSubString);
    }
}
