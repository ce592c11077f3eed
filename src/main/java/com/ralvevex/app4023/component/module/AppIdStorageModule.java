/*
 * Supplies the app-wide store for a numeric app id, kept in SharedPreferences under one key with a
 * fixed fallback.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.AppIdStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppIdStorageModule {

    private static final String APP_ID_PREF = "APP_ID_PREF";

    @Provides
    @Singleton
    AppIdStorage provideAppIdStorage(final SharedPreferences sharedPreferences) {
        return new AppIdStorage() {
            @Override
            public void storeGeekStoreAppId(int appId) {
                sharedPreferences.edit()
                        .putInt(APP_ID_PREF, appId)
                        .apply();
            }

            @Override
            public void removeGeekStoreAppId() {
                sharedPreferences.edit()
                        .remove(APP_ID_PREF)
                        .apply();
            }

            @Override
            public int appId() {
                int geekStoreAppId = restoreGeekStoreAppId();
                // -1 is the default read for a missing key, so with nothing stored, or after
                // removal, this returns 4023. A stored -1 is treated the same way, while a stored
                // 17 returns 17.
                return geekStoreAppId != -1 ? geekStoreAppId : 4023;
            }

            private int restoreGeekStoreAppId() {
                return sharedPreferences.getInt(APP_ID_PREF, -1);
            }
        };
    }
}
