/*
 * Dagger component that joins the listed modules into one object graph for the app. Its two
 * provision methods hand out the request manager and notification handler. Its inject methods fill
 * the injected members of the location service, the base activity, the two push services and the
 * chat service. Because the component is singleton-scoped, each @Singleton provider in these
 * modules yields one shared instance per component instance, so the component should be built once
 * and kept.
 */
package com.ralvevex.app4023.component;

import com.ralvevex.app4023.UserLocationService;
import com.ralvevex.app4023.activity.base.BaseActivity;
import com.ralvevex.app4023.component.module.AccountManagerModule;
import com.ralvevex.app4023.component.module.AppConfigStorageModule;
import com.ralvevex.app4023.component.module.AppIdStorageModule;
import com.ralvevex.app4023.component.module.AppModule;
import com.ralvevex.app4023.component.module.CurrenciesModule;
import com.ralvevex.app4023.component.module.LoginPopupConfigModule;
import com.ralvevex.app4023.component.module.MarketingPopupConfigModule;
import com.ralvevex.app4023.component.module.MyCartManagerModule;
import com.ralvevex.app4023.component.module.NotificationHandlerModule;
import com.ralvevex.app4023.component.module.RequestManagerModule;
import com.ralvevex.app4023.component.module.RestModule;
import com.ralvevex.app4023.component.module.ServerApiModule;
import com.ralvevex.app4023.component.module.SharedPreferencesModule;
import com.ralvevex.app4023.component.module.UnreadChatNotificationModule;
import com.ralvevex.app4023.component.module.UserDataPopupConfigModule;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app4023.push.gcm.NotificationListenerService;
import com.ralvevex.app4023.service.ChatService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AccountManagerModule.class,
        MarketingPopupConfigModule.class,
        AppModule.class,
        LoginPopupConfigModule.class,
        UserDataPopupConfigModule.class,
        UnreadChatNotificationModule.class,
        AppConfigStorageModule.class,
        RequestManagerModule.class,
        RestModule.class,
        ServerApiModule.class,
        SharedPreferencesModule.class,
        MyCartManagerModule.class,
        CurrenciesModule.class,
        NotificationHandlerModule.class,
        AppIdStorageModule.class,
})
public interface Injector {

    RequestManager requestManager();

    NotificationHandler notificationHandler();

    // Each inject method must be called with the object before its injected fields are read.
    // Dagger picks the overload by the static type passed, so a subclass of BaseActivity gets only
    // the members that BaseActivity and its supertypes declare.
    void inject(UserLocationService service);
    void inject(BaseActivity activity);
    void inject(GcmRegistrationIntentService gcmRegistrationIntentService);
    void inject(NotificationListenerService notificationListenerService);
    void inject(ChatService chatService);
}
