/*
 * Sets the twelve injected fields of a BaseActivity from twelve providers held by this injector.
 * create forwards its providers unchanged to the constructor. injectMembers then calls get on each
 * provider and writes the result into the matching package-private field, which is why this class
 * shares BaseActivity's package. The static inject methods set a single field each from a provider
 * passed in per call. Whether two activities receive the same object depends on how each provider
 * scopes its value, not on this class.
 */
package com.ralvevex.app4023.activity.base;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.LoginPopupConfig;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.component.stat.UserDataPopupConfig;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.model.tool.MyCartManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each provider is kept for the injector's lifetime, and get is called once per injected
   * activity.
   */
  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<CurrenciesManager> mCurrenciesManagerProvider;

  private final Provider<MarketingPopupConfig> mMarketingPopupConfigProvider;

  private final Provider<NotificationHandler> mNotificationHandlerProvider;

  private final Provider<RequestManager> mRequestManagerProvider;

  private final Provider<LoginPopupConfig> mLoginPopupConfigProvider;

  private final Provider<UserDataPopupConfig> mUserDataPopupConfigProvider;

  private final Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider;

  private final Provider<ImageDownloader> mImageDownloaderProvider;

  private final Provider<MyCartManager> mMyCartManagerProvider;

  private final Provider<AppConfigStorage> mAppConfigStorageProvider;

  private final Provider<AppIdStorage> mAppIdStorageProvider;

  public BaseActivity_MembersInjector(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UserDataPopupConfig> mUserDataPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    // Java assert statements run only when assertions are enabled. Otherwise a null provider is
    // stored and fails with a NullPointerException only when injectMembers calls get on it.
    assert mAccountManagerProvider != null;
    this.mAccountManagerProvider = mAccountManagerProvider;
    assert mCurrenciesManagerProvider != null;
    this.mCurrenciesManagerProvider = mCurrenciesManagerProvider;
    assert mMarketingPopupConfigProvider != null;
    this.mMarketingPopupConfigProvider = mMarketingPopupConfigProvider;
    assert mNotificationHandlerProvider != null;
    this.mNotificationHandlerProvider = mNotificationHandlerProvider;
    assert mRequestManagerProvider != null;
    this.mRequestManagerProvider = mRequestManagerProvider;
    assert mLoginPopupConfigProvider != null;
    this.mLoginPopupConfigProvider = mLoginPopupConfigProvider;
    assert mUserDataPopupConfigProvider != null;
    this.mUserDataPopupConfigProvider = mUserDataPopupConfigProvider;
    assert mUnreadMessagesConfigProvider != null;
    this.mUnreadMessagesConfigProvider = mUnreadMessagesConfigProvider;
    assert mImageDownloaderProvider != null;
    this.mImageDownloaderProvider = mImageDownloaderProvider;
    assert mMyCartManagerProvider != null;
    this.mMyCartManagerProvider = mMyCartManagerProvider;
    assert mAppConfigStorageProvider != null;
    this.mAppConfigStorageProvider = mAppConfigStorageProvider;
    assert mAppIdStorageProvider != null;
    this.mAppIdStorageProvider = mAppIdStorageProvider;
  }

  /**
   * Each parameter has a distinct Provider type, so an argument passed in the wrong position fails
   * to compile instead of wiring the wrong object.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<AccountManager> mAccountManagerProvider,
      Provider<CurrenciesManager> mCurrenciesManagerProvider,
      Provider<MarketingPopupConfig> mMarketingPopupConfigProvider,
      Provider<NotificationHandler> mNotificationHandlerProvider,
      Provider<RequestManager> mRequestManagerProvider,
      Provider<LoginPopupConfig> mLoginPopupConfigProvider,
      Provider<UserDataPopupConfig> mUserDataPopupConfigProvider,
      Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider,
      Provider<ImageDownloader> mImageDownloaderProvider,
      Provider<MyCartManager> mMyCartManagerProvider,
      Provider<AppConfigStorage> mAppConfigStorageProvider,
      Provider<AppIdStorage> mAppIdStorageProvider) {
    // The arguments reach the constructor in the same order, one per field.
    return new BaseActivity_MembersInjector(
        mAccountManagerProvider,
        mCurrenciesManagerProvider,
        mMarketingPopupConfigProvider,
        mNotificationHandlerProvider,
        mRequestManagerProvider,
        mLoginPopupConfigProvider,
        mUserDataPopupConfigProvider,
        mUnreadMessagesConfigProvider,
        mImageDownloaderProvider,
        mMyCartManagerProvider,
        mAppConfigStorageProvider,
        mAppIdStorageProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Checks the instance up front, so a null activity fails with this message before any provider
    // is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider's get throws, the fields after it stay
    // unset while the earlier ones keep their values.
    instance.mAccountManager = mAccountManagerProvider.get();
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
    instance.mRequestManager = mRequestManagerProvider.get();
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
    instance.mUserDataPopupConfig = mUserDataPopupConfigProvider.get();
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
    instance.mImageDownloader = mImageDownloaderProvider.get();
    instance.mMyCartManager = mMyCartManagerProvider.get();
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
    // AppIdStorage is set last, and BaseActivity.appId reads it lazily, so it is available by the
    // time any getter runs.
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }

  /**
   * Sets one field from a provider given per call. There is no null check on instance, so a null
   * activity throws at the field write, and get is called once per invocation.
   */
  public static void injectMAccountManager(
      BaseActivity instance, Provider<AccountManager> mAccountManagerProvider) {
    instance.mAccountManager = mAccountManagerProvider.get();
  }

  public static void injectMCurrenciesManager(
      BaseActivity instance, Provider<CurrenciesManager> mCurrenciesManagerProvider) {
    instance.mCurrenciesManager = mCurrenciesManagerProvider.get();
  }

  public static void injectMMarketingPopupConfig(
      BaseActivity instance, Provider<MarketingPopupConfig> mMarketingPopupConfigProvider) {
    instance.mMarketingPopupConfig = mMarketingPopupConfigProvider.get();
  }

  public static void injectMNotificationHandler(
      BaseActivity instance, Provider<NotificationHandler> mNotificationHandlerProvider) {
    instance.mNotificationHandler = mNotificationHandlerProvider.get();
  }

  public static void injectMRequestManager(
      BaseActivity instance, Provider<RequestManager> mRequestManagerProvider) {
    instance.mRequestManager = mRequestManagerProvider.get();
  }

  public static void injectMLoginPopupConfig(
      BaseActivity instance, Provider<LoginPopupConfig> mLoginPopupConfigProvider) {
    instance.mLoginPopupConfig = mLoginPopupConfigProvider.get();
  }

  public static void injectMUserDataPopupConfig(
      BaseActivity instance, Provider<UserDataPopupConfig> mUserDataPopupConfigProvider) {
    instance.mUserDataPopupConfig = mUserDataPopupConfigProvider.get();
  }

  public static void injectMUnreadMessagesConfig(
      BaseActivity instance, Provider<UnreadMessagesConfig> mUnreadMessagesConfigProvider) {
    instance.mUnreadMessagesConfig = mUnreadMessagesConfigProvider.get();
  }

  public static void injectMImageDownloader(
      BaseActivity instance, Provider<ImageDownloader> mImageDownloaderProvider) {
    instance.mImageDownloader = mImageDownloaderProvider.get();
  }

  public static void injectMMyCartManager(
      BaseActivity instance, Provider<MyCartManager> mMyCartManagerProvider) {
    instance.mMyCartManager = mMyCartManagerProvider.get();
  }

  public static void injectMAppConfigStorage(
      BaseActivity instance, Provider<AppConfigStorage> mAppConfigStorageProvider) {
    instance.mAppConfigStorage = mAppConfigStorageProvider.get();
  }

  /**
   * Follows the same pattern as the other single-field methods; calling it again replaces the
   * earlier value with a fresh get.
   */
  public static void injectMAppIdStorage(
      BaseActivity instance, Provider<AppIdStorage> mAppIdStorageProvider) {
    instance.mAppIdStorage = mAppIdStorageProvider.get();
  }
}
