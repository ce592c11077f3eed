/*
 * Supplies ImageDownloader by resolving the Picasso provider when get() runs and passing it to
 * RestModule.provideImageDownloader. The constructor only stores the module and provider, asserted
 * non-null when assertions are enabled.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.component.network.ImageDownloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestModule_ProvideImageDownloaderFactory implements Factory<ImageDownloader> {
  private final RestModule module;

  private final Provider<Picasso> picassoProvider;

  public RestModule_ProvideImageDownloaderFactory(
      RestModule module, Provider<Picasso> picassoProvider) {
    assert module != null;
    this.module = module;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  /**
   * Each call builds a new wrapper from the module, since nothing is cached here, and rejects a
   * null result with a NullPointerException.
   */
  @Override
  public ImageDownloader get() {
    return Preconditions.checkNotNull(
        module.provideImageDownloader(picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageDownloader> create(
      RestModule module, Provider<Picasso> picassoProvider) {
    return new RestModule_ProvideImageDownloaderFactory(module, picassoProvider);
  }

  /**
   * Proxies {@link RestModule#provideImageDownloader(Picasso)}.
   */
  public static ImageDownloader proxyProvideImageDownloader(
      RestModule instance, Picasso picasso) {
    return instance.provideImageDownloader(picasso);
  }
}
