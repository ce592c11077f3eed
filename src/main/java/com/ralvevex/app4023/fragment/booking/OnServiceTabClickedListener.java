/*
 * Callback for a click on the service tab of the booking flow.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnServiceTabClickedListener {
    void onServiceTabClicked();
}
