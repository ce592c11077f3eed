/*
 * Wraps a single final App reference, exposed through app().
 */
package com.ralvevex.app4023.model.eventbus.store;

import com.ralvevex.app4023.model.store.App;

public class AppDeleteEvent {

    private final App mApp;

    public AppDeleteEvent(App app) {
        mApp = app;
    }

    public App app() {
        return mApp;
    }
}
