/*
 * Asks a booking step whether the flow may advance past it.
 */
package com.ralvevex.app4023.fragment.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
