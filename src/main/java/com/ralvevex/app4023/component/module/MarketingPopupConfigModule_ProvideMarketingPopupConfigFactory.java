/*
 * Supplies MarketingPopupConfig by resolving SharedPreferences from its provider at call time and
 * passing it to MarketingPopupConfigModule.provideMarketingPopupConfig. Construction only stores
 * the module and provider. Checks on them happen through asserts, which run only when assertions
 * are enabled.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.MarketingPopupConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MarketingPopupConfigModule_ProvideMarketingPopupConfigFactory implements Factory<MarketingPopupConfig> {
  private final MarketingPopupConfigModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public MarketingPopupConfigModule_ProvideMarketingPopupConfigFactory(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Each call resolves the preferences and invokes the module afresh. If the module returns null,
   * Preconditions.checkNotNull throws a NullPointerException with the message shown.
   */
  @Override
  public MarketingPopupConfig get() {
    return Preconditions.checkNotNull(
        module.provideMarketingPopupConfig(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketingPopupConfig> create(
      MarketingPopupConfigModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new MarketingPopupConfigModule_ProvideMarketingPopupConfigFactory(
        module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link MarketingPopupConfigModule#provideMarketingPopupConfig(SharedPreferences)}.
   */
  public static MarketingPopupConfig proxyProvideMarketingPopupConfig(
      MarketingPopupConfigModule instance, SharedPreferences sharedPreferences) {
    // Unlike get(), this takes an already-resolved SharedPreferences and returns the module's
    // result without the null check.
    return instance.provideMarketingPopupConfig(sharedPreferences);
  }
}
