/*
 * Supplies a @Singleton LoginPopupConfig built from the injected SharedPreferences, so each
 * component holds one instance.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.LoginPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LoginPopupConfigModule {

    @Provides
    @Singleton
    LoginPopupConfig provideLoginPopupConfig(SharedPreferences sharedPreferences) {
        return new LoginPopupConfig(sharedPreferences);
    }
}
