/*
 * Search entry wrapping one ShowMoreType value that is given at construction and exposed through
 * getShowMoreType, with no setter.
 */
package com.ralvevex.app4023.model.store;

import com.ralvevex.app4023.fragment.store.searchapp.ShowMoreType;

public class ShowMoreModel implements BaseSearchModel {

    private ShowMoreType mShowMoreType;

    public ShowMoreModel(ShowMoreType showMoreType) {
        mShowMoreType = showMoreType;
    }

    public ShowMoreType getShowMoreType() {
        return mShowMoreType;
    }

}
