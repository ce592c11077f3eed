/*
 * Declares the contract between the chat room screen and its presenter. The presenter issues
 * network, notification and retry-storage requests and reports results back through the View
 * callbacks. The View side also takes on a set of UI listener interfaces, so one implementing
 * object handles refresh, hold-to-record buttons, message retry, audio playback and attachment
 * deletion alongside the presenter's results.
 */
package com.ralvevex.app4023.fragment.chat.room;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app4023.base.fragment.BasePresenter;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatCreateMessage;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.UploadedFileModel;
import com.ralvevex.app4023.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app4023.recycler.adapter.chat.ChatRoomAdapter;
import com.talvonex.holdinglibrary.HoldingButtonLayoutListener;
import com.talvonex.holdinglibrary.HoldingButtonTouchListener;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.util.List;

interface ChatRoomContract {
    /**
     * Any class implementing View must implement every listed listener interface as well as the
     * result callbacks below, because this interface extends them all.
     */
    interface View extends SwipeRefreshLayout.OnRefreshListener, HoldingButtonLayoutListener,
            ChatRoomAdapter.OnMessageRetryClicked, HoldingButtonTouchListener,
            ChatRoomAdapter.OnAudioPlayPauseClicked, OnPreparedListener, OnProgressChangeListener,
            OnDrawerOptionEnabled, ChatAttachmentAdapter.OnAttachmentDeleteClickedListener {
        void onMessagesReceived(List<ChatMessage> messages);
        void onConversationWithAdminReceived(ChatConversation conversation);
        void onMessageSentSuccess(ChatMessage message);
        void onMessageSentError();
        void onUploadSuccess(UploadedFileModel uploadedFile);
        /**
         * Receives the exception, error id and message exactly as the upload subscriber got them;
         * errorId is a boxed Integer and is passed through without unboxing.
         */
        void onUploadError(RetrofitException exception, Integer errorId, String errorMsg);
        void addNotSentMessages(List<ChatMessage> messages);
    }

    /**
     * The abstract methods are package-private, so only classes in this package can call or
     * override them; the concrete presenter widens them to public.
     */
    abstract class Presenter extends BasePresenter {
        abstract void registerChat(String chatId);
        abstract void unregisterChat(String chatId);
        abstract void getConversationMessages(String conversationId);
        abstract void requestConversationWithAdmin();
        abstract void requestSendMessage(ChatCreateMessage message);
        abstract void saveRetryMessage(ChatMessage messageToRetry);
        abstract void sendIsTyping(String conversationId);
        abstract void sendSeen(String conversationId, int messageId);
        abstract void cancelUpload();
        abstract void removeNotSentMessageIfNeed(ChatMessage message);
        abstract void upload(AttachmentModel attachment);
        abstract void tryGetNotSentMessages(String chatId);
    }
}
