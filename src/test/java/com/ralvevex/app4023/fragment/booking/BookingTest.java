/*
 * Robolectric tests that launch app 4023 or 4025 through SplashActivity and walk the booking flow.
 * pickServices returns the month pager, pickDay taps a day on it, pickHour returns the summary
 * view, and a confirm button then sends the booking. Results are checked against the server's
 * booking list through bookings, and against toasts, the calendar intent and which step fragments
 * are shown or hidden. Times are built by today and dayAhead as business wall-clock milliseconds.
 * book writes bookings straight to the server over HTTP, so a test can set up a conflict or an
 * existing appointment before the app opens.
 */
package com.ralvevex.app4023.fragment.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.booking.schedule.ScheduleFragment;
import com.ralvevex.app4023.fragment.booking.schedule.hourpicker.HourPickerFragment;
import com.ralvevex.app4023.fragment.booking.schedule.monthpager.MonthPagerFragment;
import com.ralvevex.app4023.fragment.booking.service.service.ServiceFragment;
import com.ralvevex.app4023.fragment.booking.staff.StaffFragment;
import com.ralvevex.app4023.fragment.booking.summary.SummaryFragment;
import com.ralvevex.app4023.fragment.history.MyAppointmentsListFragment;
import com.ralvevex.app4023.fragment.history.myappointmentinfo.MyAppointmentInfoFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Booking an appointment from the drawer: staff, services, a day, a free hour and the summary. Times are the
 * business's wall clock written as GMT, the business (app 4023 and 4025) two hours ahead of GMT.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    static final long HOUR = 3600000L;
    /**
     * One day in milliseconds is 86,400,000.
     */
    static final long DAY = 24 * HOUR;

    static MenuActivity startApp(int appId) {
        // APP_ID_EXTRA chooses which business the app loads. The splash then hands over to
        // MenuActivity, which is ready once it has a current fragment.
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", appId);
        MenuActivity menu = AppRun.follow(AppRun.launch(SplashActivity.class, intent), MenuActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) != null));
        return menu;
    }

    /** The business's today, its 00:00. */
    static long today() {
        // Adds two hours to move onto the business clock, then floorMod drops the time of day. For
        // example, 23:30 GMT becomes 01:30 the next business day, so the result is that next day's
        // 00:00.
        long now = System.currentTimeMillis() + 2 * HOUR;
        return now - Math.floorMod(now, DAY);
    }

    /** The first day at least the days after today on one of the days of the week (Calendar's). */
    static long dayAhead(int days, Integer... daysOfWeek) {
        // Starts the given number of days after today and steps forward a day at a time until the
        // GMT day of the week is in the list, so the list must not be empty. If today plus 2 is a
        // Sunday and Sunday is not listed, Monday, three days out, is returned.
        long day = today() + days * DAY;
        while (!java.util.Arrays.asList(daysOfWeek).contains(calendar(day).get(Calendar.DAY_OF_WEEK))) {
            day += DAY;
        }
        return day;
    }

    /**
     * Monday through Saturday; Sunday is left out.
     */
    static final Integer[] MARIAS_DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY};

    static Calendar calendar(long time) {
        // Read in GMT, the fields give back the business wall clock exactly as the times were
        // written.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(time);
        return calendar;
    }

    static View root(MenuActivity menu) {
        return menu.getWindow().getDecorView();
    }

    /**
     * The view of the fragment of the type, nested in any child fragment manager. The booking steps hide each other
     * with animations that end only when drawn, so here the hidden steps' views stay visible under the shown one.
     */
    static Fragment fragment(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Skips null fragments and fragments without a view. A fragment of the type is
            // returned directly; any other fragment is searched through its child manager,
            // depth-first.
            Fragment found = fragment == null || fragment.getView() == null ? null
                    : type.isInstance(fragment) ? fragment : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View view(MenuActivity menu, Class<?> type) {
        Fragment[] fragment = new Fragment[1];
        // A one-slot array carries the fragment out of the lambda, and the failure message names
        // the missing type.
        assertTrue("no " + type.getSimpleName(),
                AppRun.waitUntil(() -> (fragment[0] = fragment(menu.getSupportFragmentManager(), type)) != null));
        return fragment[0].getView();
    }

    static void waitForText(View view, String text) {
        // On failure the message lists every visible text, to show what was on screen instead.
        assertTrue("no text " + text + " in " + AppRun.visibleTexts(view), AppRun.waitUntil(() -> AppRun.visibleTexts(view).contains(text)));
    }

    /** Opens the drawer's booking item and picks the staff member and the category's services, up to the month pages. */
    static ViewPager pickServices(MenuActivity menu, String item, String staff, String category, String... services) {
        AppRun.openDrawerItem(menu, item);
        waitForText(root(menu), staff);
        // The staff name is a text inside a row, so the search climbs parents until it reaches the
        // view that holds the user_logo to click.
        View row = find(root(menu), staff);
        while (row.findViewById(R.id.user_logo) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.user_logo).performClick();
        View serviceView = view(menu, ServiceFragment.class);
        waitForText(serviceView, category);
        AppRun.clickText(serviceView, category);
        // Services are waited for and clicked in the order given, since each may appear only after
        // the one before.
        for (String service : services) {
            waitForText(serviceView, service);
            AppRun.clickText(serviceView, service);
        }
        // ButterKnife takes one click per turn of the main loop.
        AppRun.waitUntil(() -> true);
        AppRun.clickText(serviceView, menu.getString(R.string.CHOOSE_DATE));
        // The month pager fragment's root view is the ViewPager itself.
        return (ViewPager) view(menu, MonthPagerFragment.class);
    }

    /** Turns the month pages to the day's month and taps the day once the month's days have come. */
    static void pickDay(ViewPager pager, long day) {
        Calendar date = calendar(day);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The page index is the number of months from the current GMT month to the day's month,
        // which assumes page 0 is this month. For example, from November (10) to January (0) of
        // the next year: 1 × 12 + 0 − 10 = 2.
        pager.setCurrentItem((date.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + date.get(Calendar.MONTH) - now.get(Calendar.MONTH));
        // Builds the header text as the full month name and the year on two lines in the default
        // locale, which must match current_month.
        String month = String.format(Locale.getDefault(), "%1$tB\n%1$tY", date);
        RecyclerView[] days = new RecyclerView[1];
        assertTrue(AppRun.waitUntil(() -> {
            // The pager keeps neighbouring pages as children, so only the page whose header
            // matches and whose day list is filled is taken.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                RecyclerView list = page.findViewById(R.id.calendar_recycler);
                if (month.contentEquals(((TextView) page.findViewById(R.id.current_month)).getText()) && list.getChildCount() > 0) {
                    days[0] = list;
                }
            }
            return days[0] != null;
        }));
        // The day is tapped by its day-of-month number in that page's list.
        AppRun.clickText(days[0], String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
    }

    /** Taps the free hour and returns the summary that opens. */
    static View pickHour(MenuActivity menu, String hour) {
        RecyclerView hours = view(menu, HourPickerFragment.class).findViewById(R.id.hour_picker_recycler);
        assertTrue(AppRun.waitUntil(() -> hours.getChildCount() > 0));
        AppRun.clickText(hours, hour);
        View summary = view(menu, SummaryFragment.class);
        // More than five visible texts is taken as the sign that the summary has loaded its
        // details.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(summary).size() > 5));
        return summary;
    }

    static TextView find(View view, String text) {
        // Depth-first; the first shown TextView whose text equals the given text is returned, and
        // null if none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String summaryDate(long time) {
        // Formats the day of month, short month name and 24-hour time, for example "05 <month>,
        // 10:00", read in GMT.
        return String.format(Locale.getDefault(), "%1$td %1$tb, %1$tH:%1$tM", calendar(time));
    }

    /** The bookings of the staff member that start at the time. */
    static List<JsonObject> bookings(int staffId, long start) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject booking : AppRun.server().store.bookings) {
            // Matches on the staff id and the exact start in milliseconds.
            if (booking.getAsJsonObject("staff").get("id").getAsInt() == staffId && booking.get("startTime").getAsLong() == start) {
                found.add(booking);
            }
        }
        return found;
    }

    /** Books as the user outside the app, as another device would. */
    static String book(int userId, int staffId, int serviceId, long start) throws IOException {
        // Issues tokens for the user and posts one service with type 0, then returns the response
        // body.
        return AppRun.http("POST", "Booking/App", AppRun.server().store.issueTokens(userId).get("access_token").getAsString(),
                "{\"staffId\":" + staffId + ",\"startTime\":" + start + ",\"type\":0,\"services\":[{\"id\":" + serviceId + "}]}");
    }

    @Test
    public void aBookedHourIsConfirmedAndThenNoLongerFree() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        // At least two days ahead, on a day Maria works.
        long day = dayAhead(2, MARIAS_DAYS);
        pickDay(pickServices(menu, "Booking", "Maria Lopez", "Hair", "Haircut"), day);
        List<String> summary = AppRun.visibleTexts(pickHour(menu, "10:00"));
        // The summary shows 10:00 business time, which is day + 10 hours as written in GMT.
        assertTrue(summary.toString(), summary.containsAll(java.util.Arrays.asList("Maria Lopez", "Haircut", "45 min", "$25.00", summaryDate(day + 10 * HOUR))));

        // Confirmed just before the app is left: the reply waits there and shows on coming back.
        menu.findViewById(R.id.confirm_booking_button).performClick();
        AppRun.away(menu, 2500);
        // After the 2500 ms away, the booking screen is still current when the confirmation toast
        // shows.
        assertTrue(AppRun.currentFragment(menu) instanceof BookingFragment);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.BOOKING_CONFIRMED))));
        // The calendar event is at the real moment of 10:00 at the business, whose clock is GMT+2.
        Intent event = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        // 10:00 at GMT+2 is 08:00 GMT, so the event begins at day + 8 hours and ends 45 minutes
        // (2,700,000 ms) later.
        assertEquals(day + 8 * HOUR, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(day + 8 * HOUR + 45 * 60000, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // The server keeps the wall-clock start, day + 10 hours. Staff 1 is Maria, and the owner
        // is user 1, who is signed in here.
        JsonObject booking = bookings(1, day + 10 * HOUR).get(0);
        assertEquals(1, booking.get("ownerId").getAsInt());
        // The server ends the booking 45 minutes after its start, at 10:45.
        assertEquals(day + 10 * HOUR + 45 * 60000, booking.get("endTime").getAsLong());

        // The 45 minutes from 10:00 are taken: no haircut starts at 9:30, 10:00 or 10:30 any more.
        pickDay(pickServices(menu, "Booking", "Maria Lopez", "Hair", "Haircut"), day);
        View hours = view(menu, HourPickerFragment.class);
        // 11:00 is awaited as the sign that the hour list has loaded.
        waitForText(hours, "11:00");
        List<String> free = AppRun.visibleTexts(hours);
        // 09:00 stays free because a 45-minute haircut from 09:00 ends at 09:45, before 10:00. A
        // haircut from 09:30 would run until 10:15 and overlap the booking.
        assertTrue(free.contains("09:00"));
        assertFalse(free.contains("09:30") || free.contains("10:00") || free.contains("10:30"));
    }

    @Test
    public void aRecreatedBookingScreenShowsOnlyItsFirstStep() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        pickServices(menu, "Booking", "Maria Lopez", "Hair", "Haircut");
        // Recreates the activity while the month pages are showing.
        MenuActivity recreated = (MenuActivity) AppRun.recreated(menu, menu::recreate);
        FragmentManager steps = AppRun.currentFragment(recreated).getChildFragmentManager();
        // The check waits until the staff step has resumed, so the hidden flags are read after
        // restore.
        assertTrue(AppRun.waitUntil(() -> fragment(steps, StaffFragment.class) != null && fragment(steps, StaffFragment.class).isResumed()));
        List<String> shown = new ArrayList<>();
        for (Fragment step : steps.getFragments()) {
            // Only steps that are not hidden are collected, and the staff step must be the only
            // one.
            if (step != null && !step.isHidden()) {
                shown.add(step.getClass().getSimpleName());
            }
        }
        assertEquals(List.of("StaffFragment"), shown);
    }

    @Test
    public void anHourTakenMeanwhileIsRefusedAndTheScheduleOpensAgain() throws IOException {
        AppRun.signIn("ben@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        long start = dayAhead(2, MARIAS_DAYS) + 15 * HOUR;
        // start minus 15 hours is the day itself, the day to tap.
        pickDay(pickServices(menu, "Booking", "Maria Lopez", "Styling", "Blow-dry"), start - 15 * HOUR);
        pickHour(menu, "15:00");
        // User 1 takes the same staff member and start time over HTTP while the app still shows
        // the summary, so the app's confirmation conflicts with it.
        book(1, 1, 103, start);

        menu.findViewById(R.id.confirm_booking_button).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_NOT_FREE))));
        FragmentManager steps = AppRun.currentFragment(menu).getChildFragmentManager();
        // After the refusal, the summary step is hidden and the schedule step is shown again.
        assertTrue(AppRun.waitUntil(() -> fragment(steps, SummaryFragment.class).isHidden() && !fragment(steps, ScheduleFragment.class).isHidden()));
        // The server keeps only user 1's booking at that start and adds none for the signed-in
        // user.
        assertEquals(1, bookings(1, start).size());
        assertEquals(1, bookings(1, start).get(0).get("ownerId").getAsInt());
    }

    @Test
    public void aGroupServiceTakesTheLengthOfItsSession() {
        AppRun.signIn("ben@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        // Tom Berg is booked on a Monday, Wednesday or Friday, at least two days out.
        long day = dayAhead(2, Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY);
        pickDay(pickServices(menu, "Booking", "Tom Berg", "Classes", "Yoga class"), day);
        List<String> summary = AppRun.visibleTexts(pickHour(menu, "18:00"));
        assertTrue(summary.toString(), summary.containsAll(java.util.Arrays.asList("Yoga class", "60 min", summaryDate(day + 18 * HOUR))));

        menu.findViewById(R.id.confirm_booking_button).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.BOOKING_CONFIRMED))));
        // The booking ends at 19:00, 60 minutes after 18:00, which is the session length shown in
        // the summary.
        assertEquals(day + 19 * HOUR, bookings(2, day + 18 * HOUR).get(0).get("endTime").getAsLong());
    }

    @Test
    public void aNewUserReservesATableOnlyWithinTheUpfrontPeriodAndIsAskedToSignIn() {
        // App 4025 with no one signed in.
        MenuActivity menu = startApp(4025);
        ViewPager pager = pickServices(menu, "Reserve a table", "Window", "Reservations", "Dinner");
        // 30 days ahead: the months up to then, and no day after.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // The pages run from this month to the month of now plus 30 days, inclusive. For example,
        // from the 20th of a 30-day month, the 30th day ahead falls in the next month, giving 2
        // pages.
        Calendar last = calendar(now.getTimeInMillis() + 30 * DAY);
        assertEquals((last.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + last.get(Calendar.MONTH) - now.get(Calendar.MONTH) + 1,
                pager.getAdapter().getCount());
        long after = today() + 31 * DAY;
        // Day 31 ahead has a page only when it falls in the last shown month, so the refusal is
        // checked only then.
        if (calendar(after).get(Calendar.MONTH) == last.get(Calendar.MONTH)) {
            pickDay(pager, after);
            assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.CANNOT_BOOK_MESSAGE))));
        }

        // Three days ahead is inside the period, and confirming it without a signed-in user opens
        // the account screen.
        pickDay(pager, today() + 3 * DAY);
        pickHour(menu, "19:00");
        menu.findViewById(R.id.confirm_booking_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof MyAccountFragment));
    }

    /** Turns My profile to its bookings and returns the row of the booking. */
    static View appointment(MenuActivity menu, int id) {
        android.support.design.widget.TabLayout[] tabs = new android.support.design.widget.TabLayout[1];
        // More than two tabs means the tab list has loaded, and the bookings tab is chosen by its
        // text.
        assertTrue(AppRun.waitUntil(() -> (tabs[0] = menu.findViewById(R.id.tabs)) != null && tabs[0].getTabCount() > 2));
        for (int i = 0; i < tabs[0].getTabCount(); i++) {
            if (menu.getString(R.string.BOOKINGS).contentEquals(tabs[0].getTabAt(i).getText())) {
                tabs[0].getTabAt(i).select();
            }
        }
        RecyclerView list = view(menu, MyAppointmentsListFragment.class).findViewById(R.id.recycler);
        // The row is found by the booking id shown in it, then climbed to its R.id.root view.
        assertTrue(AppRun.waitUntil(() -> find(list, String.valueOf(id)) != null));
        View row = find(list, String.valueOf(id));
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void myAppointmentShowsItsDetailsAndIsDeclinedThenDeleted() throws IOException {
        long start = dayAhead(2, MARIAS_DAYS) + 16 * HOUR;
        // User 1 books as another device would; user 1 is the user the app then signs in as.
        book(1, 1, 103, start);
        int id = bookings(1, start).get(0).get("id").getAsInt();
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "My profile");
        appointment(menu, id).performClick();
        View info = view(menu, MyAppointmentInfoFragment.class);
        waitForText(info, "Maria Lopez");
        // The info shows the start followed by the end, 16:30, 30 minutes later.
        assertTrue(AppRun.visibleTexts(info).containsAll(java.util.Arrays.asList("Blow-dry", "30 min", "$20.0",
                summaryDate(start) + " - 16:30")));

        menu.onBackPressed();
        View row = appointment(menu, id);
        // Tapping the status opens a confirm dialog, and its positive button declines the booking.
        row.findViewById(R.id.booking_status_tv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.APPOINTMENT_WAS_DECLINED))));
        // A declined booking has status 1 on the server, and the list shows it as cancelled.
        assertEquals(1, bookings(1, start).get(0).get("status").getAsInt());
        waitForText((View) row.getParent(), menu.getString(R.string.CANCELED));

        row.performLongClick();
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the delete item rather than clicking in the
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_item_delete));
        assertTrue(AppRun.waitUntil(() -> bookings(1, start).isEmpty() && find(root(menu), String.valueOf(id)) == null));
    }

    @Test
    public void insideTheCancellationWindowTheAppAndTheServerRefuseTheDecline() throws IOException {
        // Tom's first free hour of personal training, within the next day.
        String hours = "[]";
        // Asks for free hours without a token, one day at a time from today, until the answer is
        // not an empty array.
        for (long day = today(); hours.equals("[]"); day += DAY) {
            hours = AppRun.http("POST", "Booking/App/GetFreeHoursByDay", null,
                    "{\"AppId\":4023,\"StaffId\":2,\"DateTime\":" + day + ",\"Services\":[{\"id\":201}]}");
        }
        long start = new com.google.gson.JsonParser().parse(hours).getAsJsonArray().get(0).getAsJsonObject().get("dateTime").getAsLong();
        book(1, 2, 201, start);
        int id = bookings(2, start).get(0).get("id").getAsInt();
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "My profile");
        View row = appointment(menu, id);
        row.findViewById(R.id.booking_status_tv).performClick();
        // The status tap is refused at once with the 24-hour message, so no wait is needed before
        // checking the toast.
        assertTrue(ShadowToast.showedToast(menu.getString(R.string.CANT_DECLINE_BEFORE_TIME, 24L)));

        row.performClick();
        View decline = view(menu, MyAppointmentInfoFragment.class).findViewById(R.id.decline_button);
        // One turn of the main loop before the detail screen's decline button is tapped.
        AppRun.waitUntil(() -> true);
        decline.performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.ERROR_TIME_FOR_BOOKING_IS_EXPIRED))));
        // The booking keeps status 0 after the server refuses the decline.
        assertEquals(0, bookings(2, start).get(0).get("status").getAsInt());
    }
}
