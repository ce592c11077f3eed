/*
 * Dagger module assembling the NotificationHandler singleton from five collaborators: the Android
 * Context, AccountManager, AppConfigStorage, a Gson instance and UnreadMessagesConfig. They are
 * passed to the constructor in the order they are declared.
 */
package com.ralvevex.app4023.component.module;

import android.content.Context;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NotificationHandlerModule {

    @Provides
    @Singleton
    NotificationHandler provideNotificationHandler(Context context, AccountManager accountManager,
            AppConfigStorage configStorage, Gson gson, UnreadMessagesConfig unreadMessagesConfig) {
        return new NotificationHandler(context, accountManager, configStorage, gson, unreadMessagesConfig);
    }
}
