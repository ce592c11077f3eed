/*
 * Keeps one SignalR hub connection to the chat server inside a started Android service and turns
 * the hub's pushes into app events. Callers send commands through tryConnect and disconnect, and
 * onStartCommand receives them. Connecting builds a connection that carries the stored access
 * token in its query string, then starts it. The first time that connection reaches Connected,
 * handlers for new messages, typing and seen notices are registered. Each handler posts an event
 * on the default EventBus. New messages are also deduplicated by id and passed to the notification
 * handler.
 */
package com.ralvevex.app4023.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.model.chat.ChatIsTypingModel;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.model.chat.ChatSeenModel;
import com.ralvevex.app4023.model.eventbus.chat.ChatIsTypingEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageReceivedEvent;
import com.ralvevex.app4023.model.eventbus.chat.ChatMessageSeenEvent;
import com.ralvevex.app4023.util.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.Credentials;
import com.github.signalr4j.client.LogLevel;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.StateChangedCallback;
import com.github.signalr4j.client.http.Request;
import com.github.signalr4j.client.http.android.AndroidPlatformComponent;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.github.signalr4j.client.transport.AutomaticTransport;
import com.github.signalr4j.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    public static final String TAG = ChatService.class.getName();

    /**
     * Client method names the hub invokes; each is bound to one handler below once the connection
     * is up.
     */
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    private static final String SERVER_HUB_CHAT = "ChatHub";

    /**
     * Intent actions that onStartCommand switches on; any other non-null action passes through the
     * switch with no effect.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    @Inject AccountManager mAccountManager;
    @Inject NotificationHandler mNotificationHandler;

    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    /**
     * Ids of chat messages already delivered. Each new ChatMessageHandler gets this same set, so
     * it outlives reconnections and lasts as long as the service instance; nothing here removes
     * entries.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();

    /**
     * Uses startService so the request arrives as an ACTION_TRY_CONNECT command even when the
     * service is not yet running.
     */
    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ChatService.ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    /**
     * If the service was not running, this starts it just so it can drop any connection and stop
     * itself.
     */
    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ChatService.ACTION_DISCONNECT);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand, intent " + intent);
        // A null intent, as the system passes when it restarts a sticky service, is ignored, so no
        // connection is made until the next command.
        if (intent != null) {
            switch (intent.getAction()) {
                case ACTION_TRY_CONNECT:
                    Logger.v(TAG, "onStartCommand, " + ACTION_TRY_CONNECT);
                    // A connection in any state other than Connected, for example still connecting
                    // or reconnecting, is torn down and replaced; a Connected one is kept, so
                    // repeated tryConnect calls do not open a second connection.
                    if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    if (mHubConnection == null) {
                        startSignalR();
                    }
                    break;
                case ACTION_DISCONNECT:
                    Logger.v(TAG, "onStartCommand, " + ACTION_DISCONNECT);
                    if (mHubConnection != null) {
                        mHubConnection.disconnect();
                        mHubConnection = null;
                    }
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startSignalR() {
        // Registers the Android HTTP component with the library before any HubConnection is
        // created.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        try {
            String serverUrl = System.getProperty("app.server", "https://chat-server.example") + "/api/signalr";
            System.out.println(serverUrl);
            // The token travels as a query parameter: a stored token abc123 gives
            // bearer_token=abc123.
            String queryString = String.format("bearer_token=%s", mAccountManager.restoreAccessToken());
            mHubConnection = new HubConnection(serverUrl, queryString, true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Leaves each request unchanged; authentication rests on the query string built above.
        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });
        // The proxy must exist before start so the state callback can subscribe on it once the
        // connection comes up.
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);

        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        StateChangedCallback stateChangedCallback = new StateChangedCallback() {
            // Per-callback flag; startSignalR makes a fresh callback for each new connection, so a
            // replacement connection subscribes again.
            private boolean mSubscribed;

            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Logger.v(TAG, "State changed: " + newState.name());
                // This runs on every transition into Connected, reconnects included, but
                // subscribes all three handlers only the first time for this connection.
                if (newState != ConnectionState.Connected || mSubscribed) {
                    return;
                }
                mSubscribed = true;
                SubscriptionHandler1<ChatMessage> addMessageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                mHubProxy.on(METHOD_ADD_MESSAGE, addMessageHandler, ChatMessage.class);
                SubscriptionHandler1<ChatIsTypingModel> isTypingHandler = new ChatIsTypingHandler();
                mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);
                SubscriptionHandler1<ChatSeenModel> seenHandler = new ChatMessageSeenHandler();
                mHubProxy.on(METHOD_SEEN, seenHandler, ChatSeenModel.class);
            }
        };
        // Registered before start so the very first transition into Connected is observed.
        mHubConnection.stateChanged(stateChangedCallback);

        mHubConnection.start(clientTransport);
    }

    /**
     * Library logger that discards every message, including the transport's.
     */
    private static class SignalRLogger implements com.github.signalr4j.client.Logger {

        @Override
        public void log(String message, LogLevel level) {
        }

    }

    /**
     * Delivers each pushed message id once, both to EventBus subscribers and to the notification
     * handler.
     */
    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(ChatMessage msg) {
            Logger.v(TAG, "Receiving: " + msg);
            // Repeated ids are dropped: pushes with ids 5, 7, 5 post two events and two
            // notifications, for 5 and 7.
            if (!mReceivedMessagesPool.contains(msg.id())) {
                mReceivedMessagesPool.add(msg.id());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(msg));
                mNotificationHandler.postChatMessage(msg);
            }
        }

    }

    /**
     * Relays seen notices as ChatMessageSeenEvent with no deduplication, so every push produces an
     * event.
     */
    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel msg) {
            Logger.v(TAG, "Receiving: " + msg);
            EventBus.getDefault().post(new ChatMessageSeenEvent(msg));
        }

    }

    /**
     * Relays typing notices as ChatIsTypingEvent, one event per push.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel msg) {
            Logger.v(TAG, "Receiving: " + msg);
            EventBus.getDefault().post(new ChatIsTypingEvent(msg));
        }

    }

}
