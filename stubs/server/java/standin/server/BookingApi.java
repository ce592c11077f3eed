/*
 * Part of the stand-in back end (see StandInServer): booking: staff, services, working hours, free hours and bookings.
 * Times are the business's wall clock written as GMT millis, as the app reads them: a day is its 00:00 GMT, an
 * hour 10:00 is 10:00 GMT of that day, and the business's "now" is GMT now plus the app's timeOffsetInHours.
 * Working days count from 0 (Sunday). Bookings are kept in Store.bookings as the app's AppointmentModel, with
 * the server's own ownerId, appId and serviceIds.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public final class BookingApi {

    private static final long MINUTE = 60000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /** Simple services may start every half hour of the working time. */
    private static final long STEP = 30 * MINUTE;
    private static final int GROUP = 1;
    private static final int BOOKED = 0;
    private static final int CANCELED = 1;
    private static final int COMPLETED = 2;

    private final Store mStore;
    /** The staff of every app, each with its appId, dailySchedules and categories of services. */
    private final List<JsonObject> mStaff = new ArrayList<>();

    private BookingApi(Store store) {
        mStore = store;
        for (JsonElement staff : Store.seed("booking.json").getAsJsonObject().getAsJsonArray("staff")) {
            mStaff.add(staff.getAsJsonObject());
        }
    }

    static void register(StandInServer server) {
        BookingApi api = new BookingApi(server.store);
        server.route("GET", "Staff/App/{appId}", call -> {
            int appId = api.app(call.intPath("appId")).get("id").getAsInt();
            JsonArray staffList = new JsonArray();
            for (JsonObject staff : api.mStaff) {
                if (staff.get("appId").getAsInt() == appId) {
                    staffList.add(staffView(staff));
                }
            }
            return staffList;
        });
        server.route("GET", "Staff/App/{appId}/{staffId}", call -> {
            JsonObject staff = api.staff(call.intPath("appId"), call.intPath("staffId"));
            JsonObject services = staffView(staff);
            services.add("categories", staff.get("categories"));
            return services;
        });
        server.route("POST", "Booking/App/GetCalendar", call -> api.calendar(call.jsonObject()));
        server.route("POST", "Booking/App/GetFreeHoursByDay", call -> {
            JsonObject request = call.jsonObject();
            JsonArray hours = new JsonArray();
            for (long[] free : api.freeHours(request, request.get("DateTime").getAsLong(), true)) {
                JsonObject hour = new JsonObject();
                hour.addProperty("dateTime", free[0]);
                hour.addProperty("duration", free[1] / MINUTE);
                hours.add(hour);
            }
            return hours;
        });
        server.route("POST", "Booking/App", api::book);
        server.route("POST", "Booking/App/Decline", call -> {
            JsonObject booking = api.owned(call.user(), call.jsonObject().get("BookingId").getAsInt());
            synchronized (api) {
                refresh(server.store);
                if (!booking.get("isAbleToCancel").getAsBoolean()) {
                    throw ApiError.of("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
                }
                booking.addProperty("status", CANCELED);
                refresh(server.store);
            }
            return null;
        });
        server.route("DELETE", "Booking", call -> {
            String id = call.query().get("bookingId");
            server.store.bookings.remove(api.owned(call.user(), id == null || !id.matches("\\d+") ? -1 : Integer.parseInt(id)));
            return null;
        });
    }

    /**
     * Brings the bookings' computed parts up to the business's clock: a booking that has ended is completed, one
     * may be cancelled until bookingCancellationTime before it starts, and a group line counts its session's people.
     */
    static synchronized void refresh(Store store) {
        for (JsonObject booking : store.bookings) {
            JsonObject app = store.app(booking.get("appId").getAsInt());
            long now = now(app);
            if (booking.get("status").getAsInt() == BOOKED && booking.get("endTime").getAsLong() <= now) {
                booking.addProperty("status", COMPLETED);
            }
            booking.addProperty("isAbleToCancel", booking.get("status").getAsInt() == BOOKED
                    && booking.get("startTime").getAsLong() - now > settings(app).get("bookingCancellationTime").getAsLong());
            JsonObject first = booking.getAsJsonArray("services").get(0).getAsJsonObject();
            if (first.get("isGroup").getAsBoolean()) {
                first.addProperty("actualNumberOfPeople", sessionPeople(store, booking.get("staff").getAsJsonObject().get("id").getAsInt(),
                        booking.getAsJsonArray("serviceIds").get(0).getAsInt(), booking.get("startTime").getAsLong()));
            }
        }
    }

    private JsonObject app(int appId) {
        JsonObject app = mStore.app(appId);
        if (app == null) {
            throw ApiError.of("ERROR_APP_ID_IS_INCORRECT");
        }
        return app;
    }

    private static JsonObject settings(JsonObject app) {
        return app.getAsJsonObject("config").getAsJsonObject("settings");
    }

    /** The business's clock: GMT now plus the app's offset, written as GMT millis. */
    private static long now(JsonObject app) {
        JsonElement offset = app.getAsJsonObject("config").get("timeOffsetInHours");
        return System.currentTimeMillis() + (offset == null || offset.isJsonNull() ? 0 : offset.getAsLong()) * HOUR;
    }

    private JsonObject staff(int appId, int staffId) {
        int app = app(appId).get("id").getAsInt();
        for (JsonObject staff : mStaff) {
            if (staff.get("appId").getAsInt() == app && staff.get("id").getAsInt() == staffId) {
                return staff;
            }
        }
        throw ApiError.of("ERROR_STAFF_ID_IS_INCORRECT");
    }

    private static JsonObject staffView(JsonObject staff) {
        JsonObject view = new JsonObject();
        for (String name : new String[]{"id", "name", "profession", "imageName"}) {
            view.add(name, staff.get(name));
        }
        return view;
    }

    /** The staff member's services that the ids [{id}] name, in their order. */
    private static List<JsonObject> services(JsonObject staff, JsonArray ids) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject found = null;
            for (JsonElement category : staff.getAsJsonArray("categories")) {
                for (String kind : new String[]{"simpleServices", "groupServices"}) {
                    for (JsonElement service : category.getAsJsonObject().getAsJsonArray(kind)) {
                        if (service.getAsJsonObject().get("id").getAsInt() == id.getAsJsonObject().get("id").getAsInt()) {
                            found = service.getAsJsonObject();
                        }
                    }
                }
            }
            if (found == null) {
                throw ApiError.of("ERROR_SERVICE_ID_IS_INCORRECT");
            }
            services.add(found);
        }
        if (services.isEmpty()) {
            throw ApiError.of("ERROR_SERVICE_ID_IS_INCORRECT");
        }
        return services;
    }

    /** How long the services take one after another, a group service its session's length. */
    private static long length(List<JsonObject> services, long session) {
        long length = 0;
        for (JsonObject service : services) {
            int waiting = service.get("waitingTime").getAsInt();
            length += service.get("type").getAsInt() == GROUP ? session
                    : (service.get("duration").getAsInt() + (waiting != -1 ? waiting : 0)) * MINUTE;
        }
        return length;
    }

    private static int dayOfWeek(long day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(day);
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * The free hours {start, length} of the day (its 00:00) for the request's staff and services: the working time
     * without lunch, or the group service's sessions, from now to the end of the upfront booking period; with
     * countBookings, without the staff's booked time and the full sessions.
     */
    private List<long[]> freeHours(JsonObject request, long day, boolean countBookings) {
        JsonObject app = app(request.get("AppId").getAsInt());
        JsonObject staff = staff(request.get("AppId").getAsInt(), request.get("StaffId").getAsInt());
        List<JsonObject> services = services(staff, request.getAsJsonArray("Services"));
        long now = now(app);
        long last = now + settings(app).get("upfrontBookingPeriod").getAsLong();
        day -= Math.floorMod(day, DAY);
        int dayOfWeek = dayOfWeek(day);
        int staffId = staff.get("id").getAsInt();
        List<long[]> hours = new ArrayList<>();
        JsonObject first = services.get(0);
        if (first.get("type").getAsInt() == GROUP) {
            for (JsonElement element : first.getAsJsonArray("dailySchedules")) {
                JsonObject time = element.getAsJsonObject().getAsJsonObject("appointmentTime");
                long start = day + time.get("start").getAsLong();
                long length = length(services, time.get("end").getAsLong() - time.get("start").getAsLong());
                if (element.getAsJsonObject().get("dayOfWeek").getAsInt() == dayOfWeek && start > now && start <= last
                        && (!countBookings || sessionPeople(mStore, staffId, first.get("id").getAsInt(), start) < first.get("numberOfPeople").getAsInt()
                        && !busy(staffId, start, start + length, first.get("id").getAsInt()))) {
                    hours.add(new long[]{start, time.get("end").getAsLong() - time.get("start").getAsLong()});
                }
            }
            return hours;
        }
        long length = length(services, 0);
        for (JsonElement element : staff.getAsJsonArray("dailySchedules")) {
            JsonObject schedule = element.getAsJsonObject();
            if (schedule.get("dayOfWeek").getAsInt() != dayOfWeek || schedule.get("isDayOff").getAsBoolean()) {
                continue;
            }
            long lunchStart = day + schedule.getAsJsonObject("lunchTime").get("start").getAsLong();
            long lunchEnd = day + schedule.getAsJsonObject("lunchTime").get("end").getAsLong();
            for (long start = day + schedule.getAsJsonObject("workTime").get("start").getAsLong();
                 start + length <= day + schedule.getAsJsonObject("workTime").get("end").getAsLong(); start += STEP) {
                boolean atLunch = !schedule.get("isLunchTimeOff").getAsBoolean() && start < lunchEnd && lunchStart < start + length;
                if (start > now && start <= last && !atLunch && (!countBookings || !busy(staffId, start, start + length, -1))) {
                    hours.add(new long[]{start, length});
                }
            }
        }
        return hours;
    }

    /** Whether the staff member has a booking within the time, other than the group service's session at its start. */
    private boolean busy(int staffId, long start, long end, int sessionServiceId) {
        for (JsonObject booking : mStore.bookings) {
            boolean session = booking.getAsJsonArray("serviceIds").get(0).getAsInt() == sessionServiceId
                    && booking.get("startTime").getAsLong() == start;
            if (booking.get("staff").getAsJsonObject().get("id").getAsInt() == staffId && booking.get("status").getAsInt() == BOOKED
                    && !session && booking.get("startTime").getAsLong() < end && start < booking.get("endTime").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    /** The people booked on the group service's session. */
    private static int sessionPeople(Store store, int staffId, int serviceId, long start) {
        int people = 0;
        for (JsonObject booking : store.bookings) {
            if (booking.get("staff").getAsJsonObject().get("id").getAsInt() == staffId && booking.get("status").getAsInt() == BOOKED
                    && booking.getAsJsonArray("serviceIds").get(0).getAsInt() == serviceId && booking.get("startTime").getAsLong() == start) {
                people++;
            }
        }
        return people;
    }

    /** Each day of the request's month, its 00:00, and whether it has a free hour. */
    private JsonArray calendar(JsonObject request) {
        Calendar month = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        month.setTimeInMillis(request.get("DateTime").getAsLong());
        long first = month.getTimeInMillis() - Math.floorMod(month.getTimeInMillis(), DAY) - (month.get(Calendar.DAY_OF_MONTH) - 1) * DAY;
        JsonArray days = new JsonArray();
        for (int i = 0; i < month.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("dateTime", first + i * DAY);
            day.addProperty("isFree", !freeHours(request, first + i * DAY, true).isEmpty());
            days.add(day);
        }
        return days;
    }

    /** POST Booking/App: books a free hour for the signed-in user. */
    private synchronized Object book(Call call) throws java.io.IOException {
        JsonObject user = call.user();
        JsonObject body = call.jsonObject();
        JsonObject app = app(call.appId());
        JsonObject staff = staff(call.appId(), body.get("staffId").getAsInt());
        List<JsonObject> services = services(staff, body.getAsJsonArray("services"));
        if (!user.has("phoneNumber") || user.get("phoneNumber").isJsonNull() || user.get("phoneNumber").getAsString().isEmpty()) {
            throw ApiError.of("ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
        }
        // The same request as the app's free hours, for the day of the start.
        JsonObject request = new JsonObject();
        request.addProperty("AppId", call.appId());
        request.addProperty("StaffId", staff.get("id").getAsInt());
        request.add("Services", body.getAsJsonArray("services"));
        long start = body.get("startTime").getAsLong();
        long[] hour = null;
        for (long[] free : freeHours(request, start, true)) {
            hour = free[0] == start ? free : hour;
        }
        if (hour == null) {
            for (long[] free : freeHours(request, start, false)) {
                if (free[0] == start) {
                    throw ApiError.of("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
                }
            }
            throw ApiError.of(start <= now(app) ? "ERROR_TIME_FOR_BOOKING_IS_EXPIRED" : "ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE");
        }
        long session = services.get(0).get("type").getAsInt() == GROUP ? hour[1] : 0;
        // The user's currency, else the app's first.
        JsonArray currencies = app.getAsJsonObject("config").getAsJsonArray("currencies");
        int currencyId = user.has("settings") && user.get("settings").isJsonObject()
                ? user.getAsJsonObject("settings").get("currencyId").getAsInt() : currencies.get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject booking = new JsonObject();
        booking.addProperty("id", mStore.nextId());
        booking.add("comment", body.get("comment"));
        booking.add("staff", staffView(staff));
        booking.addProperty("status", BOOKED);
        JsonArray lines = new JsonArray();
        JsonArray serviceIds = new JsonArray();
        double price = 0;
        for (JsonObject service : services) {
            boolean group = service.get("type").getAsInt() == GROUP;
            JsonObject line = new JsonObject();
            line.add("name", service.get("name"));
            line.addProperty("duration", group ? session / MINUTE : service.get("duration").getAsInt());
            line.add("waitingTime", service.get("waitingTime"));
            line.addProperty("isGroup", group);
            line.addProperty("numberOfPeople", group ? service.get("numberOfPeople").getAsInt() : 1);
            lines.add(line);
            serviceIds.add(service.get("id").getAsInt());
            for (JsonElement value : service.getAsJsonArray("prices")) {
                price += value.getAsJsonObject().get("currencyId").getAsInt() == currencyId ? value.getAsJsonObject().get("value").getAsDouble() : 0;
            }
        }
        booking.add("services", lines);
        booking.addProperty("startTime", start);
        booking.addProperty("endTime", start + length(services, session));
        for (JsonElement currency : currencies) {
            if (currency.getAsJsonObject().get("id").getAsInt() == currencyId) {
                booking.add("currency", currency);
            }
        }
        booking.addProperty("price", price);
        booking.addProperty("ownerId", user.get("id").getAsInt());
        booking.addProperty("appId", app.get("id").getAsInt());
        booking.add("serviceIds", serviceIds);
        mStore.bookings.add(booking);
        refresh(mStore);
        return null;
    }

    /** The user's booking with the id. */
    private JsonObject owned(JsonObject user, int bookingId) {
        for (JsonObject booking : mStore.bookings) {
            if (booking.get("id").getAsInt() == bookingId && booking.get("ownerId").getAsInt() == user.get("id").getAsInt()) {
                return booking;
            }
        }
        throw ApiError.of("ERROR_BOOKING_ID_IS_INCORRECT");
    }
}
