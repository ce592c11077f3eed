/*
 * Dagger module that builds a MarketingPopupConfig backed by the app's SharedPreferences, with one
 * instance per component because of the singleton scope.
 */
package com.ralvevex.app4023.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app4023.component.stat.MarketingPopupConfig;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MarketingPopupConfigModule {

    @Provides
    @Singleton
    MarketingPopupConfig provideMarketingPopupConfig(SharedPreferences sharedPreferences) {
        return new MarketingPopupConfig(sharedPreferences);
    }
}
