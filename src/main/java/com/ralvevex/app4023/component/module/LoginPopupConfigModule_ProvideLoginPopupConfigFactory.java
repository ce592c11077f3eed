/*
 * Supplies a LoginPopupConfig to the dependency graph. It pulls SharedPreferences from its
 * provider and hands it to LoginPopupConfigModule.provideLoginPopupConfig. The module and provider
 * are fixed at construction, but the preferences are fetched only when get() runs. A null result
 * from the module is turned into a NullPointerException.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.LoginPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginPopupConfigModule_ProvideLoginPopupConfigFactory implements Factory<LoginPopupConfig> {
  private final LoginPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LoginPopupConfigModule_ProvideLoginPopupConfigFactory(
      LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * No instance is kept here, so each call asks the module again. Any single-instance behaviour
   * depends on what wraps this factory.
   */
  @Override
  public LoginPopupConfig get() {
    return Preconditions.checkNotNull(
        module.provideLoginPopupConfig(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPopupConfig> create(
      LoginPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LoginPopupConfigModule_ProvideLoginPopupConfigFactory(
        module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link LoginPopupConfigModule#provideLoginPopupConfig(SharedPreferences)}.
   */
  public static LoginPopupConfig proxyProvideLoginPopupConfig(
      LoginPopupConfigModule instance, SharedPreferences sharedPreferences) {
    return instance.provideLoginPopupConfig(sharedPreferences);
  }
}
