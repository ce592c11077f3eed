/*
 * Dagger factory for the currencies manager. get() fetches the preferences from its provider,
 * calls the module method, and throws a NullPointerException with the given message if the result
 * is null. It does not cache, so each call constructs a new manager; one instance per component
 * depends on how the component holds this factory.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.model.tool.CurrenciesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CurrenciesModule_ProvideCurrenciesManagerFactory
    implements Factory<CurrenciesManager> {
  private final CurrenciesModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public CurrenciesModule_ProvideCurrenciesManagerFactory(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public CurrenciesManager get() {
    // The provider is asked for the preferences on every call, before the module method runs.
    return Preconditions.checkNotNull(
        module.provideCurrenciesManager(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CurrenciesManager> create(
      CurrenciesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new CurrenciesModule_ProvideCurrenciesManagerFactory(module, sharedPreferencesProvider);
  }

  /** Proxies {@link CurrenciesModule#provideCurrenciesManager(SharedPreferences)}. */
  public static CurrenciesManager proxyProvideCurrenciesManager(
      CurrenciesModule instance, SharedPreferences sharedPreferences) {
    // Calls the module method directly, with no provider lookup and no null check.
    return instance.provideCurrenciesManager(sharedPreferences);
  }
}
