/*
 * Holds one App in a final field, returned by app().
 */
package com.ralvevex.app4023.model.eventbus.store;

import com.ralvevex.app4023.model.store.App;

public class AppClickedEvent {

    private final App mApp;

    public AppClickedEvent(App app) {
        mApp = app;
    }

    public App app() {
        return mApp;
    }
}
