/*
 * Search entry holding one title string, set in the constructor and read through getDelimiterText,
 * with no setter.
 */
package com.ralvevex.app4023.model.store;

public class SearchDelimiterModel implements BaseSearchModel {

    private String mSearchDelimiterTitle;

    public SearchDelimiterModel(String searchDelimiterTitle) {
        mSearchDelimiterTitle = searchDelimiterTitle;
    }

    public String getDelimiterText() {
        return mSearchDelimiterTitle;
    }

}
