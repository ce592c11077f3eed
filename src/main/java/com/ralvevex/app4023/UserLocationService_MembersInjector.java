/*
 * Fills the RequestManager field of a UserLocationService by calling the provider's get once per
 * injection. Whether services share one manager is up to that provider.
 */
package com.ralvevex.app4023;

import com.ralvevex.app4023.component.network.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
  private final Provider<RequestManager> mRequestManagerProvider;

  public UserLocationService_MembersInjector(Provider<RequestManager> mRequestManagerProvider) {
    // The null check on the provider runs only when assertions are enabled.
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
  }

  public static MembersInjector<UserLocationService> create(
      Provider<RequestManager> mRequestManagerProvider) {
    return new UserLocationService_MembersInjector(mRequestManagerProvider);
  }

  @Override
  public void injectMembers(UserLocationService instance) {
    // A null service fails here, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  /**
   * Static form for a single field. It has no null check, so a null instance fails on the field
   * write.
   */
  public static void injectMRequestManager(
      UserLocationService instance, Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }
}
