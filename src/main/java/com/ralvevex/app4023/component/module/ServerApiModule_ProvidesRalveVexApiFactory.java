/*
 * Supplies the RalveVexApi proxy by resolving Retrofit from its provider when get() runs and
 * passing it to ServerApiModule.providesRalveVexApi. The module and provider are stored at
 * construction, asserted non-null when assertions are enabled.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.component.network.RalveVexApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServerApiModule_ProvidesRalveVexApiFactory implements Factory<RalveVexApi> {
  private final ServerApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServerApiModule_ProvidesRalveVexApiFactory(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call asks the module again; nothing is cached here. A null result throws a
   * NullPointerException with the message shown.
   */
  @Override
  public RalveVexApi get() {
    return Preconditions.checkNotNull(
        module.providesRalveVexApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RalveVexApi> create(
      ServerApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ServerApiModule_ProvidesRalveVexApiFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link ServerApiModule#providesRalveVexApi(Retrofit)}.
   */
  public static RalveVexApi proxyProvidesRalveVexApi(
      ServerApiModule instance, Retrofit retrofit) {
    return instance.providesRalveVexApi(retrofit);
  }
}
