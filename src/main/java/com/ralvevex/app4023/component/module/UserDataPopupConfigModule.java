/*
 * Dagger module that creates UserDataPopupConfig from the injected SharedPreferences, scoped
 * @Singleton so a singleton-scoped component shares one instance.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.UserDataPopupConfig;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UserDataPopupConfigModule {

    @Provides
    @Singleton
    UserDataPopupConfig provideUserDataPopupConfig(SharedPreferences sharedPreferences) {
        return new UserDataPopupConfig(sharedPreferences);
    }
}
