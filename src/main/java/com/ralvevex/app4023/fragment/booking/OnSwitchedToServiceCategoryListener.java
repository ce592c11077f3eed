/*
 * Declares a no-argument callback, onSwitchedToServiceCategory, for listeners to implement.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnSwitchedToServiceCategoryListener {
    void onSwitchedToServiceCategory();
}
