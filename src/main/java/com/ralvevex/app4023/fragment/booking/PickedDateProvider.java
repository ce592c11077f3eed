/*
 * Supplies the picked date as a long; ScheduleFragment returns its last selected booking start
 * time.
 */
package com.ralvevex.app4023.fragment.booking;

public interface PickedDateProvider {
    long pickedDate();
}
