/*
 * Bundles a ShowMoreType value with an int position. Both are set only by the constructor and read
 * back through plain getters.
 */
package com.ralvevex.app4023.model.eventbus.store;

import com.ralvevex.app4023.fragment.store.searchapp.ShowMoreType;

public class AddAllItemsEvent {

    private ShowMoreType mShowMoreType;
    /**
     * Stored as given; nothing here validates it against any range.
     */
    private int mPosition;

    public AddAllItemsEvent(ShowMoreType showMoreType, int position){
        mShowMoreType = showMoreType;
        mPosition = position;
    }

    public ShowMoreType getShowMoreType() {
        return mShowMoreType;
    }

    public int getPosition() {
        return mPosition;
    }
}
