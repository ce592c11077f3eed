/*
 * Wraps one App passed in as searchAppModel. The non-final field is assigned only by the
 * constructor.
 */
package com.ralvevex.app4023.model.eventbus.store;

import com.ralvevex.app4023.model.store.App;

public class SearchAppClickEvent {

    private App mApp;

    public SearchAppClickEvent(App searchAppModel) {
        mApp = searchAppModel;
    }

    public App getApp() {
        return mApp;
    }
}
