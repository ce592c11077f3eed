/*
 * Starts the app's process-wide pieces in onCreate. Realm is set up and given its default
 * configuration, then the Dagger Injector is built from one instance of each module and kept for
 * the life of the process. Screens and services reach that injector through getInjector. The
 * current-activity slot is a plain field with no locking, so it is read and written on the main
 * thread, where activity callbacks run.
 */
package com.ralvevex.app4023;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app4023.component.DaggerInjector;
import com.ralvevex.app4023.component.Injector;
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

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Owns the app-wide injector and remembers which screen is in front, so that helpers without an
 * activity of their own (the login popup) can reach it.
 */
public class MainApplication extends Application {

    /**
     * Null until onCreate has run. Android creates the Application before any activity or service,
     * so their onCreate already sees it built.
     */
    private Injector mInjector;

    /**
     * Set by BaseActivity in onResume and cleared when that activity pauses or is destroyed; null
     * while no screen is in front.
     */
    private AppCompatActivity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Realm.init has to come first, because the configuration builder on the next line needs
        // the context it records.
        Realm.init(this);
        // An empty builder gives Realm's default file and schema settings, which
        // Realm.getDefaultInstance then opens.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().build());

        // AppModule is the one module built with an argument, the Application itself. Each module
        // is handed in as a new object, and build produces the component.
        mInjector = DaggerInjector.builder()
                .appModule(new AppModule(this))
                .accountManagerModule(new AccountManagerModule())
                .marketingPopupConfigModule(new MarketingPopupConfigModule())
                .loginPopupConfigModule(new LoginPopupConfigModule())
                .userDataPopupConfigModule(new UserDataPopupConfigModule())
                .unreadChatNotificationModule(new UnreadChatNotificationModule())
                .appConfigStorageModule(new AppConfigStorageModule())
                .requestManagerModule(new RequestManagerModule())
                .restModule(new RestModule())
                .serverApiModule(new ServerApiModule())
                .sharedPreferencesModule(new SharedPreferencesModule())
                .myCartManagerModule(new MyCartManagerModule())
                .currenciesModule(new CurrenciesModule())
                .notificationHandlerModule(new NotificationHandlerModule())
                .appIdStorageModule(new AppIdStorageModule())
                .build();
    }

    public Injector getInjector() {
        return mInjector;
    }

    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Passing null clears the slot, and getCurrentActivity then returns null, which callers must
     * handle.
     */
    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }
}
