/*
 * Pairs an appointment with an int position. Both are final, set once in the constructor and read
 * back through appointment() and position().
 */
package com.ralvevex.app4023.model.eventbus.booking;

import com.ralvevex.app4023.model.history.AppointmentModel;

public class DeclineAppointmentEvent {

    private final AppointmentModel mAppointment;
    private final int mPosition;

    public DeclineAppointmentEvent(AppointmentModel appointment, int position) {
        mAppointment = appointment;
        // Stored as given; nothing here checks the position against any bounds.
        mPosition = position;
    }

    public AppointmentModel appointment() {
        return mAppointment;
    }

    public int position() {
        return mPosition;
    }
}
