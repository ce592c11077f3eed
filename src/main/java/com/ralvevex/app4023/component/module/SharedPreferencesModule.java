/*
 * Dagger module exposing the application's default SharedPreferences as a singleton, obtained
 * through PreferenceManager with the Application as context.
 */
package com.ralvevex.app4023.component.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class SharedPreferencesModule {

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
