package com.ralvevex.app4023.component.module;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The only module without a default: it is built with the running Application, which the other
 * modules reach through the two bindings below.
 */
@dagger.Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return mApplication;
    }

    /**
     * The application context, so nothing that holds it keeps an activity alive.
     */
    @Provides
    @Singleton
    Context providesApplicationContext() {
        return mApplication;
    }
}
