/*
 * Holds one final appointment reference that is fixed at construction. Unlike the decline event,
 * it carries no position.
 */
package com.ralvevex.app4023.model.eventbus.booking;

import com.ralvevex.app4023.model.history.AppointmentModel;

public class DeleteAppointmentEvent {

    private final AppointmentModel mAppointment;

    public DeleteAppointmentEvent(AppointmentModel appointment) {
        mAppointment = appointment;
    }

    public AppointmentModel appointment() {
        return mAppointment;
    }
}
