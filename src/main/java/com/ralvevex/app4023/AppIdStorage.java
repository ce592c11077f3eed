package com.ralvevex.app4023;

/**
 * Keeps the id of the app this build shows. The store of apps can put another app's id in place
 * of the default one until it is removed again.
 */
public interface AppIdStorage {

    /**
     * Makes appId() return the given id until removeGeekStoreAppId is called.
     */
    void storeGeekStoreAppId(int appId);

    void removeGeekStoreAppId();

    /**
     * The id stored by the store of apps, or the default id of this build when none is stored.
     */
    int appId();
}
