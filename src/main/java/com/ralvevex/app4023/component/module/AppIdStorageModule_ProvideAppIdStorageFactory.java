/*
 * Dagger factory for the app-id store. get() takes the preferences from its provider, calls the
 * module method and throws if the result is null. It does not cache, so each get() returns a new
 * store object, though all of them read and write the same preference key.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.AppIdStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppIdStorageModule_ProvideAppIdStorageFactory
    implements Factory<AppIdStorage> {
  private final AppIdStorageModule module;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppIdStorageModule_ProvideAppIdStorageFactory(
      AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppIdStorage get() {
    // The preferences are fetched from the provider on every get(); checkNotNull throws with this
    // message on a null result.
    return Preconditions.checkNotNull(
        module.provideAppIdStorage(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppIdStorage> create(
      AppIdStorageModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppIdStorageModule_ProvideAppIdStorageFactory(
        module, sharedPreferencesProvider);
  }

  /** Proxies {@link AppIdStorageModule#provideAppIdStorage(SharedPreferences)}. */
  public static AppIdStorage proxyProvideAppIdStorage(
      AppIdStorageModule instance,
      SharedPreferences sharedPreferences) {
    // Calls the module method directly, with no provider lookup and no null check.
    return instance.provideAppIdStorage(sharedPreferences);
  }
}
