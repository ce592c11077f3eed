/*
 * Supplies RequestManager by resolving the RalveVexApi and AccountManager providers when get()
 * runs and passing both to RequestManagerModule.providesRequestManager. The constructor only
 * stores the module and the two providers, guarded by asserts that apply when assertions are
 * enabled. A null from the module surfaces as a NullPointerException.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RalveVexApi;
import com.ralvevex.app4023.component.network.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RequestManagerModule_ProvidesRequestManagerFactory implements Factory<RequestManager> {
  private final RequestManagerModule module;

  private final Provider<RalveVexApi> apiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public RequestManagerModule_ProvidesRequestManagerFactory(
      RequestManagerModule module, 
      Provider<RalveVexApi> apiProvider, 
      Provider<AccountManager> accountManagerProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * The API provider is queried before the account manager provider, following argument order.
   * Each call goes back to the module, since nothing is cached here.
   */
  @Override
  public RequestManager get() {
    return Preconditions.checkNotNull(
        module.providesRequestManager(apiProvider.get(), accountManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(
      RequestManagerModule module, 
      Provider<RalveVexApi> apiProvider, 
      Provider<AccountManager> accountManagerProvider) {
    return new RequestManagerModule_ProvidesRequestManagerFactory(module, apiProvider, accountManagerProvider);
  }

  /** Proxies {@link RequestManagerModule#providesRequestManager(RalveVexApi, AccountManager)}. */
  public static RequestManager proxyProvidesRequestManager(
      RequestManagerModule instance, RalveVexApi api, AccountManager accountManager) {
    // Calls the module with ready-made arguments and returns its result unchecked.
    return instance.providesRequestManager(api, accountManager);
  }
}
