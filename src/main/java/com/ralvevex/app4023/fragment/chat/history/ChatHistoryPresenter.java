/*
 * Links the chat history view to the network and notification layers, taking both collaborators
 * from the MenuController once at construction. requestChatHistory sends the view's success list
 * or error details to the matching view callback. registerChat and unregisterChat pass a chat id
 * straight to the notification handler.
 */
package com.ralvevex.app4023.fragment.chat.history;

import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.model.chat.ChatConversation;

import java.util.List;

class ChatHistoryPresenter extends ChatHistoryContract.Presenter {
    
    private final ChatHistoryContract.View mView;
    
    private final RequestManager mRequestManager;
    private final NotificationHandler mNotificationHandler;
    
    ChatHistoryPresenter(ChatHistoryContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }
    
    @Override
    public void requestChatHistory() {
        // Each call starts a new conversations request, and the returned subscription is handed to
        // the base presenter's addSubscription.
        addSubscription(mRequestManager.getConversations(new ResponseSubscriber<List<ChatConversation>>() {

            @Override
            public void onSuccess(List<ChatConversation> response) {
                mView.onConversationsReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                // The RetrofitException is dropped here; only the string resource id and the
                // message reach the view.
                mView.onConversationsError(errorId, errorMsg);
            }
        }));
    }

    @Override
    public void registerChat(String chatId) {
        mNotificationHandler.registerChat(chatId);
    }

    @Override
    public void unregisterChat(String chatId) {
        mNotificationHandler.unregisterChat(chatId);
    }
}
