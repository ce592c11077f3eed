/*
 * Mutable holder for a list of App values. The list reference is stored and returned as given, and
 * is null until set.
 */
package com.ralvevex.app4023.model.store;

import java.util.List;

public class RecentlySearchAppModel {

    private List<App> mRecentlySearches;

    public List<App> getRecentlySearches() {
        return mRecentlySearches;
    }

    public void setRecentlySearches(List<App> recentlySearches) {
        mRecentlySearches = recentlySearches;
    }

}
