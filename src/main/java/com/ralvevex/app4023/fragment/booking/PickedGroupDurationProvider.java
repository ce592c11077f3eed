/*
 * Supplies the picked group duration as an int; ScheduleFragment returns the last duration it
 * received.
 */
package com.ralvevex.app4023.fragment.booking;

public interface PickedGroupDurationProvider {
    public abstract int pickedGroupDuration();
}
