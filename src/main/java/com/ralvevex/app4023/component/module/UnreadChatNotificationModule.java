/*
 * Dagger module whose one @Provides method builds UnreadMessagesConfig from SharedPreferences;
 * @Singleton lets a singleton-scoped component keep and reuse one instance.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UnreadChatNotificationModule {

    @Provides
    @Singleton
    UnreadMessagesConfig provideUnreadMessagesConfig(SharedPreferences sharedPreferences) {
        return new UnreadMessagesConfig(sharedPreferences);
    }
}
