/*
 * Dagger module providing one MyCartManager per component, built with its no-argument constructor
 * and no injected dependencies.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.model.tool.MyCartManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class MyCartManagerModule {

    @Provides
    @Singleton
    MyCartManager provideMyCartManager() {
        return new MyCartManager();
    }
}
