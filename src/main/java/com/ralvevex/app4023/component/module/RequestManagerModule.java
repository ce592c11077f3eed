/*
 * Dagger module that builds a single RequestManager per component from the RalveVexApi proxy and
 * the AccountManager, passing them to its constructor in that order.
 */
package com.ralvevex.app4023.component.module;

import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.network.RalveVexApi;
import com.ralvevex.app4023.component.network.RequestManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class RequestManagerModule {

    @Provides
    @Singleton
    RequestManager providesRequestManager(RalveVexApi ralveVexApi,
            AccountManager accountManager) {
        return new RequestManager(ralveVexApi, accountManager);
    }
}
