/*
 * Supplies Retrofit to the dependency graph: get() draws a Gson and an OkHttpClient from its two
 * providers and passes both to the module's provideRetrofit. The static proxy calls the same
 * method with values the caller already holds.
 */
package com.ralvevex.app4023.component.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each get() fetches the Gson and then the OkHttpClient, in parameter order, and builds a new
 * Retrofit from them. This class holds no Retrofit.
 */
public final class RestModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RestModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RestModule_ProvideRetrofitFactory(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    // With assertions disabled none of these three checks run, so a null dependency shows up only
    // when get() uses it.
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both providers are asked on every call, so whether the Gson and client are shared depends on
    // what those providers return; a null Retrofit becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      RestModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new RestModule_ProvideRetrofitFactory(module, gsonProvider, okHttpClientProvider);
  }

  /**
   * Proxies {@link RestModule#provideRetrofit(Gson, OkHttpClient)}.
   */
  public static Retrofit proxyProvideRetrofit(
      RestModule instance, Gson gson, OkHttpClient okHttpClient) {
    return instance.provideRetrofit(gson, okHttpClient);
  }
}
