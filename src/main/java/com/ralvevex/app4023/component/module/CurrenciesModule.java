/*
 * Supplies one CurrenciesManager per component, built on the shared preferences; the config
 * storage passes server currencies to it.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.model.tool.CurrenciesManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CurrenciesModule {

    @Provides
    @Singleton
    CurrenciesManager provideCurrenciesManager(SharedPreferences sharedPreferences) {
        return new CurrenciesManager(sharedPreferences);
    }
}
