/*
 * Callback for a click on the staff tab of the booking flow.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnStaffTabClickedListener {
    void onStaffTabClicked();
}
