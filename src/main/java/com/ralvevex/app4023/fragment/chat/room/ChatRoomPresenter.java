/*
 * Backs the chat room screen. Each request goes through the shared RequestManager with a
 * subscriber that forwards the outcome to the view, and the resulting subscription is handed to
 * the base presenter through addSubscription. Chat registration for notifications goes to the
 * NotificationHandler. Messages that failed to send are kept in a retry repository, which
 * whichever of the save, read or remove methods runs first creates and registers with
 * addCloseable. Loading messages, the admin conversation request and the typing and seen notices
 * report nothing back on failure.
 */
package com.ralvevex.app4023.fragment.chat.room;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.component.network.ProgressResponseSubscriber;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.db.repository.chat.ChatRetryMessageTableRepository;
import com.ralvevex.app4023.model.chat.ChatConversation;
import com.ralvevex.app4023.model.chat.ChatCreateMessage;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.ChatMessagesResponse;
import com.ralvevex.app4023.model.chat.ChatSeenModel;
import com.ralvevex.app4023.model.chat.ConversationId;
import com.ralvevex.app4023.model.file.AttachmentModel;
import com.ralvevex.app4023.model.file.ServerAttachmentType;
import com.ralvevex.app4023.model.file.UploadedFileModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

class ChatRoomPresenter extends ChatRoomContract.Presenter {

    private final ChatRoomContract.View mView;
    private final RequestManager mRequestManager;
    private final NotificationHandler mNotificationHandler;
    /**
     * Null until first needed; the three methods that use it share the same create-and-register
     * check, so it is built and registered at most once.
     */
    private ChatRetryMessageTableRepository mRetryMessageRepository;

    /**
     * The request manager and notification handler are taken from the menu controller once and
     * kept for the presenter's lifetime.
     */
    ChatRoomPresenter(ChatRoomContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }

    @Override
    public void registerChat(String chatId) {
        mNotificationHandler.registerChat(chatId);
    }

    @Override
    public void unregisterChat(String chatId) {
        mNotificationHandler.unregisterChat(chatId);
    }

    /**
     * On success the response's messages list is passed whole to the view; on failure the view is
     * not called.
     */
    @Override
    public void getConversationMessages(String conversationId) {
        addSubscription(mRequestManager.getConversationMessages(conversationId,
                new ResponseSubscriber<ChatMessagesResponse>() {
                    @Override
                    public void onSuccess(ChatMessagesResponse response) {
                        mView.onMessagesReceived(response.messages());
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {

                    }
                }));
    }

    @Override
    public void requestConversationWithAdmin() {
        addSubscription(mRequestManager.getConversationWithAdmin(new ResponseSubscriber<ChatConversation>() {
            @Override
            public void onSuccess(ChatConversation conversation) {
                mView.onConversationWithAdminReceived(conversation);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {

            }
        }));
    }

    /**
     * The subscriber's own message parameter shadows the outgoing one, so the view receives the
     * ChatMessage returned by the server, not the ChatCreateMessage that was sent.
     */
    @Override
    public void requestSendMessage(ChatCreateMessage message) {
        addSubscription(mRequestManager.sendMessage(message, new ResponseSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                mView.onMessageSentSuccess(message);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                mView.onMessageSentError();
            }
        }));
    }

    @Override
    public void saveRetryMessage(ChatMessage messageToRetry) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        // The message is filed under its own conversationId, while tryGetNotSentMessages reads
        // with the chatId it is given, so the two match only when the same id is used.
        mRetryMessageRepository.add(messageToRetry.conversationId(), messageToRetry);
    }

    @Override
    public void sendIsTyping(String conversationId) {
        // The conversation id is wrapped in a ConversationId body, and the response body is
        // ignored either way.
        addSubscription(mRequestManager.sendIsTyping(new ConversationId(conversationId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // nothing here
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {

            }
        }));
    }

    @Override
    public void sendSeen(String conversationId, int messageId) {
        // The seen notice carries both ids; for example, conversation c with message 42 sends
        // ChatSeenModel(c, 42).
        addSubscription(mRequestManager.sendSeen(new ChatSeenModel(conversationId, messageId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                // nothing here
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {

            }
        }));
    }

    @Override
    public void cancelUpload() {
        // No handle to the upload subscription is kept here, so cancelling delegates to the base
        // onDestroy, and whatever that teardown covers goes with it, not only the upload.
        onDestroy();
    }

    /**
     * Each upload gets its own subscriber instance; progress percentages arrive at onProgress but
     * are not forwarded to the view.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int percents) {
                // nothing here
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                // A null or empty list ends the call with no view callback. Otherwise only the
                // first entry is reported, so a response holding three files yields one
                // onUploadSuccess for index 0.
                if (response == null || response.isEmpty()) return;
                UploadedFileModel uploadedFile = response.get(0);
                mView.onUploadSuccess(uploadedFile);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                mView.onUploadError(exception, errorId, errorMsg);
            }
        };
    }

    @Override
    public void upload(AttachmentModel attachment) {
        // The attachment type picks which RequestManager upload call is made, and all four use a
        // subscriber from createUploadSubscriber.
        switch (attachment.type()) {
            case ServerAttachmentType.IMAGE:
                uploadImage(attachment.fileUri());
                break;
            case ServerAttachmentType.VIDEO:
                uploadVideo(attachment.fileUri());
                break;
            case ServerAttachmentType.AUDIO:
                uploadAudioFile(attachment.fileUri());
                break;
            case ServerAttachmentType.FILE:
                uploadFile(attachment.fileUri());
                break;
            // An unrecognised type starts no request and calls no view method, so the caller gets
            // neither success nor error.
            default:
                break;
        }
    }

    @Override
    public void tryGetNotSentMessages(String chatId) {
        // The view receives a new ArrayList built here and filled from the repository's values for
        // this chatId, and it is called once on every pass, with an empty list when nothing is
        // stored.
        List<ChatMessage> notSentMessagesList = new ArrayList<>();
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        notSentMessagesList.addAll(mRetryMessageRepository.toValuesList(chatId));
        mView.addNotSentMessages(notSentMessagesList);
    }

    @Override
    public void removeNotSentMessageIfNeed(ChatMessage message) {
        if (mRetryMessageRepository == null) {
            mRetryMessageRepository = new ChatRetryMessageTableRepository();
            addCloseable(mRetryMessageRepository);
        }
        // Removal is requested unconditionally; whether the message was stored at all is left to
        // the repository.
        mRetryMessageRepository.remove(message);
    }

    private void uploadImage(Uri imageFile) {
        addSubscription(mRequestManager.uploadImage(imageFile, createUploadSubscriber()));
    }

    private void uploadVideo(Uri videoFile) {
        addSubscription(mRequestManager.uploadVideo(videoFile, createUploadSubscriber()));
    }

    private void uploadAudioFile(Uri audioFile) {
        addSubscription(mRequestManager.uploadAudio(audioFile, createUploadSubscriber()));
    }

    private void uploadFile(Uri file) {
        addSubscription(mRequestManager.uploadFile(file, createUploadSubscriber()));
    }

}
