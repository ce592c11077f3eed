/*
 * Carries one int position given at construction. The field is not final, but only the constructor
 * writes it.
 */
package com.ralvevex.app4023.model.eventbus.shop;

public class DismissDialogEvent {

    private int mShowPosition;

    public DismissDialogEvent(int showPosition) {
        mShowPosition = showPosition;
    }

    public int getShowPosition() {
        return mShowPosition;
    }

}
