/*
 * Declares the view and presenter pair for the chat history screen. The presenter loads
 * conversations and switches per-chat notifications on or off, and it reports each load back
 * through the view's success or error callback. The view also serves as the pull-to-refresh
 * listener and drawer option provider.
 */
package com.ralvevex.app4023.fragment.chat.history;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.chat.ChatConversation;

import java.util.List;

interface ChatHistoryContract {
    
    interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
        
        void onConversationsReceived(List<ChatConversation> conversations);
        
        void onConversationsError(@StringRes Integer errorId, String errorMsg);
    }
    
    abstract class Presenter extends BasePresenter {
        
        abstract void requestChatHistory();
        
        abstract void registerChat(String chatId);
        
        abstract void unregisterChat(String chatId);
    }
    
}
