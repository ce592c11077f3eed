/*
 * Supplies Picasso to the dependency graph by passing the Context from its provider to the
 * module's providePicasso, with the result checked for null.
 */
package com.ralvevex.app4023.component.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() builds a new Picasso, with its own caches, from the Context of the provider.
 */
public final class RestModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final RestModule module;

  private final Provider<Context> contextProvider;

  public RestModule_ProvidePicassoFactory(RestModule module, Provider<Context> contextProvider) {
    // Asserts are skipped unless assertions are enabled, so a null argument may be stored and fail
    // later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // A null Picasso from the module becomes a NullPointerException here, while
    // proxyProvidePicasso returns whatever the module gives.
    return Preconditions.checkNotNull(
        module.providePicasso(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(RestModule module, Provider<Context> contextProvider) {
    return new RestModule_ProvidePicassoFactory(module, contextProvider);
  }

  /**
   * Proxies {@link RestModule#providePicasso(Context)}.
   */
  public static Picasso proxyProvidePicasso(RestModule instance, Context context) {
    return instance.providePicasso(context);
  }
}
