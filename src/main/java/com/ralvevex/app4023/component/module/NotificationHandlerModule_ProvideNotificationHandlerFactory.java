/*
 * Produces NotificationHandler instances by resolving five dependency providers and passing their
 * values to NotificationHandlerModule.provideNotificationHandler. The constructor stores the
 * module and the providers. Nothing is resolved until get() is called, so dependencies that are
 * costly or not yet ready are only requested on demand. create offers the same construction as a
 * static call. The proxy method invokes the module directly with values the caller already holds.
 */
package com.ralvevex.app4023.component.module;

import android.content.Context;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationHandlerModule_ProvideNotificationHandlerFactory implements Factory<NotificationHandler> {
  private final NotificationHandlerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppConfigStorage> appConfigStorageProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  /**
   * Each argument is checked with an assert before it is stored. These checks run only when
   * assertions are enabled on the JVM, so callers must supply a non-null module and five non-null
   * providers.
   */
  public NotificationHandlerModule_ProvideNotificationHandlerFactory(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appConfigStorageProvider != null;
    this.appConfigStorageProvider = appConfigStorageProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert unreadMessagesConfigProvider != null;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public NotificationHandler get() {
    // Java evaluates arguments left to right, so the providers are queried in order: context,
    // account manager, config storage, Gson, unread-messages config. A null handler from the
    // module is rejected with a NullPointerException. The factory itself keeps no instance between
    // calls.
    return Preconditions.checkNotNull(
        module.provideNotificationHandler(
            contextProvider.get(),
            accountManagerProvider.get(),
            appConfigStorageProvider.get(),
            gsonProvider.get(),
            unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the factory typed as
   * Factory<NotificationHandler>.
   */
  public static Factory<NotificationHandler> create(
      NotificationHandlerModule module,
      Provider<Context> contextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigStorage> appConfigStorageProvider,
      Provider<Gson> gsonProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new NotificationHandlerModule_ProvideNotificationHandlerFactory(
        module,
        contextProvider,
        accountManagerProvider,
        appConfigStorageProvider,
        gsonProvider,
        unreadMessagesConfigProvider);
  }

  /**
   * Proxies {@link NotificationHandlerModule#provideNotificationHandler(Context, AccountManager, AppConfigStorage, Gson, UnreadMessagesConfig)}.
   */
  public static NotificationHandler proxyProvideNotificationHandler(
      NotificationHandlerModule instance,
      Context context,
      AccountManager accountManager,
      AppConfigStorage appConfigStorage,
      Gson gson,
      UnreadMessagesConfig unreadMessagesConfig) {
    // Skips both provider lookup and the null check; the five values go straight to the module
    // method.
    return instance.provideNotificationHandler(
        context, accountManager, appConfigStorage, gson, unreadMessagesConfig);
  }
}
