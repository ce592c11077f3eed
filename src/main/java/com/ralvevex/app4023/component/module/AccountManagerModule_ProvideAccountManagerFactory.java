/*
 * Dagger factory that builds the account manager. get() pulls the preferences and unread-messages
 * config from their providers and passes them to the module's provider method. get() itself does
 * not cache: each call runs the module method and returns a new object, so a single instance
 * depends on how the component holds this factory.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountManagerModule_ProvideAccountManagerFactory
    implements Factory<AccountManager> {
  private final AccountManagerModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<UnreadMessagesConfig> unreadMessagesConfigProvider;

  public AccountManagerModule_ProvideAccountManagerFactory(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    // These asserts run only when Java assertions are enabled; with them off, a null argument is
    // stored and fails later in get() with a NullPointerException.
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert unreadMessagesConfigProvider != null;
    this.unreadMessagesConfigProvider = unreadMessagesConfigProvider;
  }

  @Override
  public AccountManager get() {
    // The providers are resolved in parameter order before the module call. checkNotNull throws a
    // NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.provideAccountManager(
            sharedPreferencesProvider.get(), unreadMessagesConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountManager> create(
      AccountManagerModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<UnreadMessagesConfig> unreadMessagesConfigProvider) {
    return new AccountManagerModule_ProvideAccountManagerFactory(
        module, sharedPreferencesProvider, unreadMessagesConfigProvider);
  }

  /** Proxies {@link AccountManagerModule#provideAccountManager(SharedPreferences, UnreadMessagesConfig)}. */
  public static AccountManager proxyProvideAccountManager(
      AccountManagerModule instance,
      SharedPreferences sharedPreferences,
      UnreadMessagesConfig unreadMessagesConfig) {
    // Calls the module method directly, with no provider lookup and no null check.
    return instance.provideAccountManager(sharedPreferences, unreadMessagesConfig);
  }
}
