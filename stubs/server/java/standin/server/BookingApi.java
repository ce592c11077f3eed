/*
 * Part of the stand-in back end (see StandInServer): booking: staff, services, working hours, free hours and bookings.
 */
package standin.server;

public final class BookingApi {

    private BookingApi() {
    }

    static void register(StandInServer server) {
    }
}
