/*
 * Dagger factory that produces an UnreadMessagesConfig by calling the module's provider method,
 * feeding it SharedPreferences pulled from the injected Provider on each get().
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory implements Factory<UnreadMessagesConfig> {
    private final UnreadChatNotificationModule module;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(UnreadChatNotificationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null module or
        // provider is stored and fails with a NullPointerException at get().
        assert module != null;
        this.module = module;
        assert sharedPreferencesProvider != null;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    @Override
    public UnreadMessagesConfig get() {
        UnreadMessagesConfig provided = module.provideUnreadMessagesConfig(sharedPreferencesProvider.get());
        // The @Provides method is not marked @Nullable, so a null result is turned into an
        // immediate error here.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<UnreadMessagesConfig> create(UnreadChatNotificationModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory(module, sharedPreferencesProvider);
    }

    /** Proxies {@link UnreadChatNotificationModule#provideUnreadMessagesConfig(SharedPreferences)} */
    public static UnreadMessagesConfig proxyProvideUnreadMessagesConfig(UnreadChatNotificationModule instance, SharedPreferences sharedPreferences) {
        // Unlike get(), this calls the module directly with a caller-supplied SharedPreferences
        // and skips the null check.
        return instance.provideUnreadMessagesConfig(sharedPreferences);
    }
}
