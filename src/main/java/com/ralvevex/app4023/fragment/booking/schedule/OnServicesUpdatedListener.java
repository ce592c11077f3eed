/*
 * Declares a no-argument callback, onServicesUpdated, for listeners to implement.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

public interface OnServicesUpdatedListener {
    void onServicesUpdated();
}
