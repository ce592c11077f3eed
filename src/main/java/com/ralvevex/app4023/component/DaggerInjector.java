/*
 * Builds and holds the app's object graph. A Builder collects module instances, the constructor
 * wires a provider for each shared service, and the inject methods fill fields of the activity
 * base class and four services from those providers. The Builder must be given an AppModule, and
 * every other module falls back to its no-argument constructor. Each provider is wrapped so that
 * its service is made once per DaggerInjector on first request and then reused, so every injected
 * class sees the same instances. The order of use is builder(), module setters, build(), and then
 * inject(...) or the two accessors.
 */
package com.ralvevex.app4023.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevex.app4023.AppIdStorage;
import com.ralvevex.app4023.UserLocationService;
import com.ralvevex.app4023.UserLocationService_MembersInjector;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.activity.base.BaseActivity_MembersInjector;
import com.ralvevex.app4023.component.module.AccountManagerModule;
import com.ralvevex.app4023.component.module.AccountManagerModule_ProvideAccountManagerFactory;
import com.ralvevex.app4023.component.module.AppConfigStorageModule;
import com.ralvevex.app4023.component.module.AppConfigStorageModule_ProvideAppConfigStorageFactory;
import com.ralvevex.app4023.component.module.AppIdStorageModule;
import com.ralvevex.app4023.component.module.AppIdStorageModule_ProvideAppIdStorageFactory;
import com.ralvevex.app4023.component.module.AppModule;
import com.ralvevex.app4023.component.module.AppModule_ProvidesApplicationContextFactory;
import com.ralvevex.app4023.component.module.AppModule_ProvidesApplicationFactory;
import com.ralvevex.app4023.component.module.CurrenciesModule;
import com.ralvevex.app4023.component.module.CurrenciesModule_ProvideCurrenciesManagerFactory;
import com.ralvevex.app4023.component.module.LoginPopupConfigModule;
import com.ralvevex.app4023.component.module.LoginPopupConfigModule_ProvideLoginPopupConfigFactory;
import com.ralvevex.app4023.component.module.MarketingPopupConfigModule;
import com.ralvevex.app4023.component.module.MarketingPopupConfigModule_ProvideMarketingPopupConfigFactory;
import com.ralvevex.app4023.component.module.MyCartManagerModule;
import com.ralvevex.app4023.component.module.MyCartManagerModule_ProvideMyCartManagerFactory;
import com.ralvevex.app4023.component.module.NotificationHandlerModule;
import com.ralvevex.app4023.component.module.NotificationHandlerModule_ProvideNotificationHandlerFactory;
import com.ralvevex.app4023.component.module.RequestManagerModule;
import com.ralvevex.app4023.component.module.RequestManagerModule_ProvidesRequestManagerFactory;
import com.ralvevex.app4023.component.module.RestModule;
import com.ralvevex.app4023.component.module.RestModule_ProvideGsonFactory;
import com.ralvevex.app4023.component.module.RestModule_ProvideImageDownloaderFactory;
import com.ralvevex.app4023.component.module.RestModule_ProvideOkHttpCacheFactory;
import com.ralvevex.app4023.component.module.RestModule_ProvideOkHttpClientFactory;
import com.ralvevex.app4023.component.module.RestModule_ProvidePicassoFactory;
import com.ralvevex.app4023.component.module.RestModule_ProvideRetrofitFactory;
import com.ralvevex.app4023.component.module.ServerApiModule;
import com.ralvevex.app4023.component.module.ServerApiModule_ProvidesRalveVexApiFactory;
import com.ralvevex.app4023.component.module.SharedPreferencesModule;
import com.ralvevex.app4023.component.module.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.ralvevex.app4023.component.module.UnreadChatNotificationModule;
import com.ralvevex.app4023.component.module.UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory;
import com.ralvevex.app4023.component.module.UserDataPopupConfigModule;
import com.ralvevex.app4023.component.module.UserDataPopupConfigModule_ProvideUserDataPopupConfigFactory;
import com.ralvevex.app4023.component.network.RalveVexApi;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.component.stat.LoginPopupConfig;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.component.stat.UnreadMessagesConfig;
import com.ralvevex.app4023.component.stat.UserDataPopupConfig;
import com.ralvevex.app4023.model.tool.CurrenciesManager;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app4023.push.gcm.GcmRegistrationIntentService_MembersInjector;
import com.ralvevex.app4023.push.gcm.NotificationListenerService;
import com.ralvevex.app4023.push.gcm.NotificationListenerService_MembersInjector;
import com.ralvevex.app4023.service.ChatService;
import com.ralvevex.app4023.service.ChatService_MembersInjector;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements Injector. The constructor is private, so instances come only from Builder.build(),
 * which makes sure every module field that initialize reads is non-null.
 */
public final class DaggerInjector implements Injector {
  /**
   * Each Provider field holds a DoubleCheck wrapper assigned in initialize. get() on it builds the
   * object once and then returns that cached instance for the life of this injector.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<UnreadMessagesConfig> provideUnreadMessagesConfigProvider;

  private Provider<AccountManager> provideAccountManagerProvider;

  private Provider<CurrenciesManager> provideCurrenciesManagerProvider;

  private Provider<MarketingPopupConfig> provideMarketingPopupConfigProvider;

  /**
   * This context comes from AppModule separately from providesApplicationProvider. The
   * notification handler and Picasso take the context, while SharedPreferences and the HTTP cache
   * take the Application.
   */
  private Provider<Context> providesApplicationContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<AppConfigStorage> provideAppConfigStorageProvider;

  private Provider<NotificationHandler> provideNotificationHandlerProvider;

  private Provider<AppIdStorage> provideAppIdStorageProvider;

  /**
   * Read only by the OkHttpClient factory.
   */
  private Provider<Cache> provideOkHttpCacheProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<RalveVexApi> providesRalveVexApiProvider;

  private Provider<RequestManager> providesRequestManagerProvider;

  private Provider<LoginPopupConfig> provideLoginPopupConfigProvider;

  private Provider<UserDataPopupConfig> provideUserDataPopupConfigProvider;

  private Provider<Picasso> providePicassoProvider;

  private Provider<ImageDownloader> provideImageDownloaderProvider;

  private Provider<MyCartManager> provideMyCartManagerProvider;

  /**
   * Members injectors are not wrapped in DoubleCheck. They keep references to the providers and
   * call get() on them for each injectMembers call, so an injected field still receives the cached
   * instance.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<GcmRegistrationIntentService> gcmRegistrationIntentServiceMembersInjector;

  private MembersInjector<UserLocationService> userLocationServiceMembersInjector;

  private MembersInjector<ChatService> chatServiceMembersInjector;

  private MembersInjector<NotificationListenerService> notificationListenerServiceMembersInjector;

  /**
   * Called only from Builder.build(). The assert runs only when assertions are enabled; otherwise
   * a null builder fails in initialize at its first module read.
   */
  private DaggerInjector(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The returned Builder starts with every module null.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The assignment order is a dependency order. Each factory is handed provider fields that must
   * already be set, or it gets null. Example chain: Application -> SharedPreferences ->
   * AccountManager (with UnreadMessagesConfig) -> OkHttpClient (with AppIdStorage, Cache) ->
   * Retrofit (with Gson) -> RalveVexApi -> RequestManager. Nothing is built in this method;
   * objects appear only on the first get().
   */
  private void initialize(final Builder builder) {
    // The Application and SharedPreferences providers come first because most of the later
    // factories take provideSharedPreferencesProvider as an input.
    this.providesApplicationProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule));
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, providesApplicationProvider));
    // Assigned before the account manager provider, which takes it as its third argument alongside
    // SharedPreferences.
    this.provideUnreadMessagesConfigProvider =
        DoubleCheck.provider(
            UnreadChatNotificationModule_ProvideUnreadMessagesConfigFactory.create(
                builder.unreadChatNotificationModule, provideSharedPreferencesProvider));
    this.provideAccountManagerProvider =
        DoubleCheck.provider(
            AccountManagerModule_ProvideAccountManagerFactory.create(
                builder.accountManagerModule,
                provideSharedPreferencesProvider,
                provideUnreadMessagesConfigProvider));
    this.provideCurrenciesManagerProvider =
        DoubleCheck.provider(
            CurrenciesModule_ProvideCurrenciesManagerFactory.create(
                builder.currenciesModule, provideSharedPreferencesProvider));
    this.provideMarketingPopupConfigProvider =
        DoubleCheck.provider(
            MarketingPopupConfigModule_ProvideMarketingPopupConfigFactory.create(
                builder.marketingPopupConfigModule, provideSharedPreferencesProvider));
    // The context provider is assigned ahead of the notification handler and Picasso providers,
    // which read it.
    this.providesApplicationContextProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApplicationContextFactory.create(builder.appModule));
    // One Gson instance is shared by app config storage, the notification handler and Retrofit, so
    // all three parse with the same configuration.
    this.provideGsonProvider =
        DoubleCheck.provider(RestModule_ProvideGsonFactory.create(builder.restModule));
    // App config storage also takes the currencies manager, which is why that provider is assigned
    // above.
    this.provideAppConfigStorageProvider =
        DoubleCheck.provider(
            AppConfigStorageModule_ProvideAppConfigStorageFactory.create(
                builder.appConfigStorageModule,
                provideSharedPreferencesProvider,
                provideGsonProvider,
                provideCurrenciesManagerProvider));
    // This factory has the widest input list. All five providers it takes are assigned earlier in
    // this method, so it shares the same AccountManager, config storage, Gson and
    // UnreadMessagesConfig instances with the rest of the graph.
    this.provideNotificationHandlerProvider =
        DoubleCheck.provider(
            NotificationHandlerModule_ProvideNotificationHandlerFactory.create(
                builder.notificationHandlerModule,
                providesApplicationContextProvider,
                provideAccountManagerProvider,
                provideAppConfigStorageProvider,
                provideGsonProvider,
                provideUnreadMessagesConfigProvider));
    // AppIdStorage feeds both the HTTP client and BaseActivity injection, so both see the same
    // stored id.
    this.provideAppIdStorageProvider =
        DoubleCheck.provider(
            AppIdStorageModule_ProvideAppIdStorageFactory.create(
                builder.appIdStorageModule, provideSharedPreferencesProvider));
    this.provideOkHttpCacheProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpCacheFactory.create(builder.restModule, providesApplicationProvider));
    // The first get() on the client first builds SharedPreferences, UnreadMessagesConfig,
    // AccountManager, AppIdStorage and the Cache if they do not exist yet, because the factory
    // pulls each of its inputs.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            RestModule_ProvideOkHttpClientFactory.create(
                builder.restModule,
                provideAccountManagerProvider,
                provideAppIdStorageProvider,
                provideOkHttpCacheProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RestModule_ProvideRetrofitFactory.create(
                builder.restModule, provideGsonProvider, provideOkHttpClientProvider));
    // The API object is made from the single Retrofit instance, so every API call goes through the
    // one shared OkHttpClient and Gson.
    this.providesRalveVexApiProvider =
        DoubleCheck.provider(
            ServerApiModule_ProvidesRalveVexApiFactory.create(
                builder.serverApiModule, provideRetrofitProvider));
    // RequestManager needs both the API and the account manager, so the first requestManager()
    // call builds the whole network chain back to SharedPreferences.
    this.providesRequestManagerProvider =
        DoubleCheck.provider(
            RequestManagerModule_ProvidesRequestManagerFactory.create(
                builder.requestManagerModule, providesRalveVexApiProvider, provideAccountManagerProvider));
    this.provideLoginPopupConfigProvider =
        DoubleCheck.provider(
            LoginPopupConfigModule_ProvideLoginPopupConfigFactory.create(
                builder.loginPopupConfigModule, provideSharedPreferencesProvider));
    this.provideUserDataPopupConfigProvider =
        DoubleCheck.provider(
            UserDataPopupConfigModule_ProvideUserDataPopupConfigFactory.create(
                builder.userDataPopupConfigModule, provideSharedPreferencesProvider));
    // Picasso's factory takes only the context provider and none of the OkHttp providers. The
    // image downloader, in turn, takes only Picasso.
    this.providePicassoProvider =
        DoubleCheck.provider(
            RestModule_ProvidePicassoFactory.create(builder.restModule, providesApplicationContextProvider));
    this.provideImageDownloaderProvider =
        DoubleCheck.provider(
            RestModule_ProvideImageDownloaderFactory.create(builder.restModule, providePicassoProvider));
    // The cart manager factory is given only its module and takes no other provider.
    this.provideMyCartManagerProvider =
        DoubleCheck.provider(
            MyCartManagerModule_ProvideMyCartManagerFactory.create(builder.myCartManagerModule));
    // BaseActivity receives twelve providers in the order its create method declares. Every
    // service a subclass injects is therefore the same cached instance used elsewhere in this
    // graph.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            provideAccountManagerProvider,
            provideCurrenciesManagerProvider,
            provideMarketingPopupConfigProvider,
            provideNotificationHandlerProvider,
            providesRequestManagerProvider,
            provideLoginPopupConfigProvider,
            provideUserDataPopupConfigProvider,
            provideUnreadMessagesConfigProvider,
            provideImageDownloaderProvider,
            provideMyCartManagerProvider,
            provideAppConfigStorageProvider,
            provideAppIdStorageProvider);
    // Both the GCM registration service and the location service take only the request manager.
    this.gcmRegistrationIntentServiceMembersInjector =
        GcmRegistrationIntentService_MembersInjector.create(providesRequestManagerProvider);
    this.userLocationServiceMembersInjector =
        UserLocationService_MembersInjector.create(providesRequestManagerProvider);
    // ChatService and NotificationListenerService receive the same notification handler instance
    // as BaseActivity.
    this.chatServiceMembersInjector =
        ChatService_MembersInjector.create(provideAccountManagerProvider, provideNotificationHandlerProvider);
    this.notificationListenerServiceMembersInjector =
        NotificationListenerService_MembersInjector.create(
            provideNotificationHandlerProvider);
  }

  /**
   * Fills the activity's injected fields. Calling it again for the same or another activity hands
   * out the same cached instances.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Returns the single NotificationHandler. The first call builds it together with any of its five
   * inputs not yet made.
   */
  @Override
  public NotificationHandler notificationHandler() {
    return provideNotificationHandlerProvider.get();
  }

  /**
   * Returns the single RequestManager. The first call builds the API, Retrofit, client and account
   * chain behind it.
   */
  @Override
  public RequestManager requestManager() {
    return providesRequestManagerProvider.get();
  }

  /**
   * Fills only the request manager field of the GCM registration service.
   */
  @Override
  public void inject(GcmRegistrationIntentService service) {
    gcmRegistrationIntentServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fills only the request manager field of the location service.
   */
  @Override
  public void inject(UserLocationService service) {
    userLocationServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fills the account manager and notification handler of the chat service.
   */
  @Override
  public void inject(ChatService service) {
    chatServiceMembersInjector.injectMembers(service);
  }

  /**
   * Fills only the notification handler of the listener service.
   */
  @Override
  public void inject(NotificationListenerService service) {
    notificationListenerServiceMembersInjector.injectMembers(service);
  }

  /**
   * Collects module instances. Each setter rejects null through checkNotNull and returns this for
   * chaining. A second call for the same module replaces the first value.
   */
  public static final class Builder {
    private AppModule appModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private UnreadChatNotificationModule unreadChatNotificationModule;

    private AccountManagerModule accountManagerModule;

    private CurrenciesModule currenciesModule;

    private MarketingPopupConfigModule marketingPopupConfigModule;

    private RestModule restModule;

    private AppConfigStorageModule appConfigStorageModule;

    private NotificationHandlerModule notificationHandlerModule;

    private AppIdStorageModule appIdStorageModule;

    private ServerApiModule serverApiModule;

    private RequestManagerModule requestManagerModule;

    private LoginPopupConfigModule loginPopupConfigModule;

    private UserDataPopupConfigModule userDataPopupConfigModule;

    private MyCartManagerModule myCartManagerModule;

    /**
     * Private, so a Builder comes only from DaggerInjector.builder().
     */
    private Builder() {
    }

    /**
     * The AppModule check runs first, so a missing AppModule fails before any default module is
     * created. After that, each module still null is replaced with a new default instance.
     */
    public Injector build() {
      if (appModule == null) {
        // The message names the class, e.g. "com.ralvevex.app4023.component.module.AppModule
        // must be set".
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are written back into the builder fields. A second build() reuses these same
      // module objects but creates a new DaggerInjector whose providers cache their own separate
      // singletons.
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (unreadChatNotificationModule == null) {
        this.unreadChatNotificationModule = new UnreadChatNotificationModule();
      }
      if (accountManagerModule == null) {
        this.accountManagerModule = new AccountManagerModule();
      }
      if (currenciesModule == null) {
        this.currenciesModule = new CurrenciesModule();
      }
      if (marketingPopupConfigModule == null) {
        this.marketingPopupConfigModule = new MarketingPopupConfigModule();
      }
      if (restModule == null) {
        this.restModule = new RestModule();
      }
      if (appConfigStorageModule == null) {
        this.appConfigStorageModule = new AppConfigStorageModule();
      }
      if (notificationHandlerModule == null) {
        this.notificationHandlerModule = new NotificationHandlerModule();
      }
      if (appIdStorageModule == null) {
        this.appIdStorageModule = new AppIdStorageModule();
      }
      if (serverApiModule == null) {
        this.serverApiModule = new ServerApiModule();
      }
      if (requestManagerModule == null) {
        this.requestManagerModule = new RequestManagerModule();
      }
      if (loginPopupConfigModule == null) {
        this.loginPopupConfigModule = new LoginPopupConfigModule();
      }
      if (userDataPopupConfigModule == null) {
        this.userDataPopupConfigModule = new UserDataPopupConfigModule();
      }
      if (myCartManagerModule == null) {
        this.myCartManagerModule = new MyCartManagerModule();
      }
      return new DaggerInjector(this);
    }

    /**
     * A null argument throws NullPointerException from checkNotNull rather than leaving the field
     * for build() to default. A module that is never set is defaulted in build().
     */
    public Builder accountManagerModule(AccountManagerModule accountManagerModule) {
      this.accountManagerModule = checkNotNull(accountManagerModule);
      return this;
    }

    public Builder marketingPopupConfigModule(MarketingPopupConfigModule marketingPopupConfigModule) {
      this.marketingPopupConfigModule = checkNotNull(marketingPopupConfigModule);
      return this;
    }

    /**
     * This is the one setter that must be called before build(); without it, build() throws
     * IllegalStateException.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public Builder loginPopupConfigModule(LoginPopupConfigModule loginPopupConfigModule) {
      this.loginPopupConfigModule = checkNotNull(loginPopupConfigModule);
      return this;
    }

    public Builder userDataPopupConfigModule(UserDataPopupConfigModule userDataPopupConfigModule) {
      this.userDataPopupConfigModule = checkNotNull(userDataPopupConfigModule);
      return this;
    }

    public Builder unreadChatNotificationModule(UnreadChatNotificationModule unreadChatNotificationModule) {
      this.unreadChatNotificationModule = checkNotNull(unreadChatNotificationModule);
      return this;
    }

    public Builder appConfigStorageModule(AppConfigStorageModule appConfigStorageModule) {
      this.appConfigStorageModule = checkNotNull(appConfigStorageModule);
      return this;
    }

    public Builder requestManagerModule(RequestManagerModule requestManagerModule) {
      this.requestManagerModule = checkNotNull(requestManagerModule);
      return this;
    }

    /**
     * One RestModule instance serves the Gson, Cache, OkHttpClient, Retrofit, Picasso and
     * ImageDownloader factories, so replacing it changes all six.
     */
    public Builder restModule(RestModule restModule) {
      this.restModule = checkNotNull(restModule);
      return this;
    }

    public Builder serverApiModule(ServerApiModule serverApiModule) {
      this.serverApiModule = checkNotNull(serverApiModule);
      return this;
    }

    /**
     * Replacing this module changes the SharedPreferences that eight providers read, including the
     * account manager, app config storage and AppIdStorage.
     */
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder myCartManagerModule(MyCartManagerModule myCartManagerModule) {
      this.myCartManagerModule = checkNotNull(myCartManagerModule);
      return this;
    }

    public Builder currenciesModule(CurrenciesModule currenciesModule) {
      this.currenciesModule = checkNotNull(currenciesModule);
      return this;
    }

    public Builder notificationHandlerModule(NotificationHandlerModule notificationHandlerModule) {
      this.notificationHandlerModule = checkNotNull(notificationHandlerModule);
      return this;
    }

    /**
     * The supplied module decides the AppIdStorage that both the HTTP client and BaseActivity
     * receive.
     */
    public Builder appIdStorageModule(AppIdStorageModule appIdStorageModule) {
      this.appIdStorageModule = checkNotNull(appIdStorageModule);
      return this;
    }
  }
}
