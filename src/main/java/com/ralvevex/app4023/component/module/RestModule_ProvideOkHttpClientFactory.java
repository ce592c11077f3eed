/*
 * Supplies the OkHttpClient by resolving AccountManager, AppIdStorage and the HTTP Cache from
 * their providers at get() time and handing them to RestModule.provideOkHttpClient. The
 * constructor stores the module and three providers, asserting each is non-null when assertions
 * are enabled. create wraps the constructor, and the proxy calls the module with values already in
 * hand.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.component.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppIdStorage> appIdStorageProvider;

  private final Provider<Cache> cacheProvider;

  public RestModule_ProvideOkHttpClientFactory(
      RestModule module, 
      Provider<AccountManager> accountManagerProvider, 
      Provider<AppIdStorage> appIdStorageProvider, 
      Provider<Cache> cacheProvider) {
    assert module != null;
    this.module = module;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert appIdStorageProvider != null;
    this.appIdStorageProvider = appIdStorageProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  /**
   * Providers are queried in argument order: account manager, app id storage, then cache. Every
   * call reaches the module, which builds a new client each time, and a null result throws a
   * NullPointerException.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            accountManagerProvider.get(), appIdStorageProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      RestModule module, 
      Provider<AccountManager> accountManagerProvider, 
      Provider<AppIdStorage> appIdStorageProvider, 
      Provider<Cache> cacheProvider) {
    return new RestModule_ProvideOkHttpClientFactory(
        module, accountManagerProvider, appIdStorageProvider, cacheProvider);
  }

  /**
   * Proxies {@link RestModule#provideOkHttpClient(AccountManager, AppIdStorage, Cache)}.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      RestModule instance,
      AccountManager accountManager,
      AppIdStorage appIdStorage,
      Cache cache) {
    // No null check here; whatever the module returns goes back to the caller.
    return instance.provideOkHttpClient(accountManager, appIdStorage, cache);
  }
}
