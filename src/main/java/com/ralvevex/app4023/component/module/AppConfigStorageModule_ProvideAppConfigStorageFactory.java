/*
 * Dagger factory for the config storage. get() resolves preferences, Gson and the currencies
 * manager from their providers in that order, passes them to the module method and rejects a null
 * result. get() does not cache, so each call builds a new storage with empty in-memory caches; a
 * shared instance exists only if the component keeps the result.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigStorageModule_ProvideAppConfigStorageFactory
    implements Factory<AppConfigStorage> {
  private final AppConfigStorageModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<CurrenciesManager> currenciesManagerProvider;

  public AppConfigStorageModule_ProvideAppConfigStorageFactory(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null argument is kept and
    // surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert currenciesManagerProvider != null;
    this.currenciesManagerProvider = currenciesManagerProvider;
  }

  @Override
  public AppConfigStorage get() {
    // If any provider's get() throws, no storage is built. checkNotNull throws with this message
    // when the module method returns null.
    return Preconditions.checkNotNull(
        module.provideAppConfigStorage(
            sharedPreferencesProvider.get(),
            gsonProvider.get(),
            currenciesManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConfigStorage> create(
      AppConfigStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider,
      Provider<CurrenciesManager> currenciesManagerProvider) {
    return new AppConfigStorageModule_ProvideAppConfigStorageFactory(
        module, sharedPreferencesProvider, gsonProvider, currenciesManagerProvider);
  }

  /** Proxies {@link AppConfigStorageModule#provideAppConfigStorage(SharedPreferences, Gson, CurrenciesManager)}. */
  public static AppConfigStorage proxyProvideAppConfigStorage(
      AppConfigStorageModule instance,
      SharedPreferences sharedPreferences,
      Gson gson,
      CurrenciesManager currenciesManager) {
    // Calls the module method directly, with no provider lookup and no null check.
    return instance.provideAppConfigStorage(sharedPreferences, gson, currenciesManager);
  }
}
