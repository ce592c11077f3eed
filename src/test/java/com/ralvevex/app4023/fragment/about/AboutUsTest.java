/*
 * Robolectric tests that start the app from its splash screen, open the About us page from the
 * drawer and check what that page shows and what it starts. Every test goes through start() and
 * then, mostly, openAbout(), so assertions only run once the business details have loaded. next()
 * reads started activities from the menu activity's queue one at a time. map() waits for a Google
 * map from either a MapView or a SupportMapFragment. The opening-hours test edits the server
 * store's schedule for app 4023 in place and puts the saved copy back in a finally block.
 */
package com.ralvevex.app4023.fragment.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.PdfViewFragment;
import com.ralvevex.app4023.fragment.TermsAndConditionsFragment;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app4023.fragment.about.allbusinessesmap.AllBusinessesMapFragment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** About the business: its page, sharing the app, all businesses on the map, the terms. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

    /**
     * Follows the launcher intent from the splash activity through to the menu activity and gives
     * that, so each test runs from a fresh start.
     */
    static MenuActivity start() {
        return AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
    }

    /** The About us page of the drawer, once its details have loaded. */
    static View openAbout(MenuActivity menu) {
        // Opens the drawer entry and keeps its fragment's view; the wait below holds until the
        // loaded details are on screen.
        View about = AppRun.openDrawerItem(menu, "About us").getView();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(about).contains("Ralvevex Studio")));
        return about;
    }

    /** The next activity the app starts; a chooser gives the intent it offers. */
    static Intent next(MenuActivity menu) {
        // A one-element array lets the polled lambda store a result, since a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        // Each call takes the next intent from Robolectric's queue of started activities, so
        // calling again moves on to the one after.
        assertTrue(AppRun.waitUntil(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null));
        // When a chooser was started, the intent it wraps is given instead, so callers can read
        // the target's data or extras directly.
        return Intent.ACTION_CHOOSER.equals(next[0].getAction()) ? next[0].getParcelableExtra(Intent.EXTRA_INTENT) : next[0];
    }

    /**
     * Takes a MapView or a SupportMapFragment; any other object fails on the cast in the else
     * branch.
     */
    static GoogleMap map(Object mapView) {
        GoogleMap[] map = new GoogleMap[1];
        if (mapView instanceof MapView) {
            ((MapView) mapView).getMapAsync(ready -> map[0] = ready);
        } else {
            ((SupportMapFragment) mapView).getMapAsync(ready -> map[0] = ready);
        }
        // getMapAsync delivers the map through a callback, so this polls until that callback has
        // filled the array.
        assertTrue(AppRun.waitUntil(() -> map[0] != null));
        return map[0];
    }

    /**
     * Taps a list item of the latest AlertDialog, so a dialog with a list must be showing.
     */
    static void pick(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    @Test
    public void aNewUserSeesTheBusinessOnTheMapAndItsHoursAndCallsWritesAndFindsIt() {
        MenuActivity menu = start();
        View about = openAbout(menu);
        assertTrue(AppRun.visibleTexts(about).contains("A design studio with a shop, workshops, events and city tours."));
        assertEquals(View.VISIBLE, about.findViewById(R.id.status_tv).getVisibility());
        GoogleMap map = map(about.findViewById(R.id.map));
        // A marker at each address (the map may be handed over twice once the details are in).
        assertTrue(AppRun.waitUntil(() -> map.getMarkers().size() >= 2));
        // A set of latitudes makes duplicate markers at one address count once.
        Set<Double> latitudes = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            latitudes.add(marker.getPosition().latitude);
        }
        // Exactly these two distinct latitudes are expected, one for each address.
        assertEquals(new HashSet<>(Arrays.asList(40.7128, 40.7306)), latitudes);
        // The camera is centred on the first of the two addresses.
        assertEquals(40.7128, map.getCameraPosition().target.latitude, 1e-6);

        RecyclerView contacts = about.findViewById(R.id.app_data_recycler_view);
        AppRun.clickText(contacts, "Location");
        // The second choice opens the second address, as the geo URI's latitude 40.730600 shows.
        pick(1);
        assertTrue(next(menu).getData().toString().startsWith("geo:40.730600,-73.986600"));
        // Without the phone permission a toast says why nothing is called; once it is granted, the number is.
        AppRun.clickText(contacts, "Phone");
        pick(1);
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The denied result is passed back by hand because the test environment does not answer
        // the permission request itself.
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(menu.getString(R.string.PERMISSION_PHONE), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Called with a condition that is already true, as a pause before the next tap.
        AppRun.waitUntil(() -> true);
        AppRun.clickText(contacts, "Phone");
        pick(1);
        Intent call = next(menu);
        // Skips earlier queued intents until the call intent turns up; if none is ever started,
        // next() fails its assertion.
        while (!Intent.ACTION_CALL.equals(call.getAction())) {
            call = next(menu);
        }
        // The plus sign of the number is percent-encoded as %2B in the tel URI.
        assertEquals(Uri.parse("tel:%2B15550143"), call.getData());
        AppRun.clickText(contacts, "Email");
        assertEquals(Uri.parse("mailto:studio@ralvevex.example"), next(menu).getData());
    }

    /** The view of the dialog on screen, once it is drawn and takes taps. */
    static View dialogView(int id) {
        // The view must be attached to a window as well as found, because a view that is found but
        // not yet attached does not take clicks.
        View[] view = new View[1];
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && (view[0] = ShadowDialog.getLatestDialog().findViewById(id)) != null && view[0].isAttachedToWindow()));
        return view[0];
    }

    @Test
    public void theAppIsSharedAsAQrCodeImageOrAsALink() {
        MenuActivity menu = start();
        openAbout(menu);
        menu.findViewById(R.id.share_app_button).performClick();
        // The QR image must already be set when the dialog opens.
        assertNotNull(((ImageView) dialogView(R.id.shared_qr_iv)).getDrawable());
        dialogView(R.id.share_qr_code_btn).performClick();
        Intent image = next(menu);
        assertEquals("image/*", image.getType());
        assertNotNull(image.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing the QR image also marks the app as shared in the marketing popup config.
        assertTrue(menu.getMarketingPopupConfig().isShared());

        // The share dialog is opened again to try its second button.
        menu.findViewById(R.id.share_app_button).performClick();
        dialogView(R.id.share_only_text_btn).performClick();
        assertEquals("https://store.example/app/4023", next(menu).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBusinessOnTheMapOpensItsAboutPageWithItsWebsiteAndStorePage() {
        MenuActivity menu = start();
        AppRun.clickText(openAbout(menu), "See businesses nearby");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof AllBusinessesMapFragment));
        Fragment all = AppRun.currentFragment(menu);
        // The businesses map lives in a child fragment under this tag, so it is looked up there
        // and passed to map() as a SupportMapFragment.
        assertTrue(AppRun.waitUntil(() -> all.getChildFragmentManager().findFragmentByTag("BUSINESSES_MAP_TAG") != null));
        GoogleMap map = map(all.getChildFragmentManager().findFragmentByTag("BUSINESSES_MAP_TAG"));
        // The four running businesses; the studio has two addresses, the app whose trial has ended none.
        assertTrue(AppRun.waitUntil(() -> map.getMarkers().size() == 5));
        // Index 2 depends on the order in which the markers were added; the next lines check that
        // it is the one wanted.
        Marker fashion = map.getMarkers().get(2);
        // The marker click gives back the info window view, whose text is read and which is then
        // tapped.
        View window = map.performMarkerClick(fashion);
        assertTrue(AppRun.visibleTexts(window).contains("Fashion House"));
        window.performClick();

        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof AboutUsFragment
                && AppRun.visibleTexts(AppRun.currentFragment(menu).getView()).contains("Clothes for every season.")));
        // The activity title switches to the chosen business's name.
        assertEquals("Fashion House", menu.getTitle().toString());
        View business = AppRun.currentFragment(menu).getView();
        business.findViewById(R.id.our_website_container).performClick();
        assertEquals(Uri.parse("https://fashion.example"), next(menu).getData());
        business.findViewById(R.id.our_app_container).performClick();
        // The store link ends in 4024, not this app's own 4023.
        assertTrue(next(menu).getData().toString().endsWith("4024"));
    }

    @Test
    public void aNewUserReadsThePrivacyPolicyTheTermsAndTheBusinessTermsPdf() {
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "My profile");
        TextView[] agree = new TextView[1];
        // Polls until the profile screen's agreement text is found anywhere in its view tree.
        assertTrue(AppRun.waitUntil(() -> (agree[0] = agreement(AppRun.currentFragment(menu).getView())) != null));
        // The test uses these spans by index: 0 and 1 open the privacy policy and the terms in a
        // dialog, and 2 opens the PDF.
        ClickableSpan[] links = ((Spanned) agree[0].getText()).getSpans(0, agree[0].length(), ClickableSpan.class);
        String[] texts = {menu.getString(R.string.PRIVACY_POLICY_TEXT), menu.getString(R.string.TERMS_AND_CONDITIONS_TEXT)};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(agree[0]);
            assertTrue(AppRun.waitUntil(() -> menu.getSupportFragmentManager().findFragmentByTag(TermsAndConditionsFragment.TAG) != null));
            TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.terms_text);
            assertEquals(texts[i], terms.getText().toString());
            ((TermsAndConditionsFragment) menu.getSupportFragmentManager().findFragmentByTag(TermsAndConditionsFragment.TAG)).dismiss();
            // Waits for the dismissed dialog fragment to be removed, so the next pass does not
            // find the old one by its tag.
            assertTrue(AppRun.waitUntil(() -> menu.getSupportFragmentManager().findFragmentByTag(TermsAndConditionsFragment.TAG) == null));
        }
        links[2].onClick(agree[0]);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof PdfViewFragment));
        View pdf = AppRun.currentFragment(menu).getView();
        // The PDF screen shows the file name and its page count on two lines.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(pdf).contains(PdfViewFragment.BUSINESS_TERMS_OF_USE_PDF + "\n2 pages")));
        assertEquals(menu.getString(R.string.OUR_TERMS_OF_USE), menu.getTitle().toString());

        // The About page's terms row opens them too.
        View about = AppRun.openDrawerItem(menu, "About us").getView();
        // isShown waits until the terms row and all its parents are visible, so the click lands on
        // a row the user can see.
        assertTrue(AppRun.waitUntil(() -> about.findViewById(R.id.business_terms_container).isShown()));
        about.findViewById(R.id.business_terms_container).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof PdfViewFragment));
    }

    /**
     * Depth-first search through the view tree for the TextView that starts with the agreement
     * sentence; gives null when there is none.
     */
    private static TextView agreement(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("I agree to the privacy policy")) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = agreement(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAboutPageSaysOpenWithinTheWorkingHoursAndClosedAtLunchOrOnADayOff() {
        // The config is a live object in the server store, so the edits below change what the app
        // loads.
        JsonObject config = AppRun.server().store.app(4023).getAsJsonObject("config");
        // A deep copy of the seeded schedule, put back in the finally block so other tests see it
        // unchanged.
        JsonArray seeded = config.getAsJsonArray("dailySchedules").deepCopy();
        Calendar shopNow = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        shopNow.add(Calendar.HOUR_OF_DAY, config.get("timeOffsetInHours").getAsInt());
        // Milliseconds since the shop's midnight, in the shop's time zone (GMT plus its offset);
        // at 14:30 this is (14*60+30)*60000 = 52,200,000.
        long now = (shopNow.get(Calendar.HOUR_OF_DAY) * 60 + shopNow.get(Calendar.MINUTE)) * 60000L;
        // DAY_OF_WEEK runs from SUNDAY = 1, so the subtraction gives Sunday the index 0 in the
        // schedule array.
        JsonObject today = config.getAsJsonArray("dailySchedules").get(shopNow.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY).getAsJsonObject();
        // Working from an hour ago to an hour from now, past midnight if need be; lunch off.
        today.getAsJsonObject("workTime").addProperty("start", (now + 23 * 3600000L) % 86400000L);
        today.getAsJsonObject("workTime").addProperty("end", (now + 3600000L) % 86400000L);
        // Lunch runs from ten minutes before now to ten minutes after, with the same modulo step
        // so it stays within the day.
        today.getAsJsonObject("lunchTime").addProperty("start", (now + 86400000L - 600000L) % 86400000L);
        today.getAsJsonObject("lunchTime").addProperty("end", (now + 600000L) % 86400000L);
        today.addProperty("isLunchTimeOff", true);
        today.addProperty("isDayOff", false);
        try {
            MenuActivity menu = start();
            View about = openAbout(menu);
            AboutUsFragment page = (AboutUsFragment) AppRun.currentFragment(menu);
            TextView status = about.findViewById(R.id.status_tv);
            String open = menu.getString(R.string.NOW_OPEN);
            String closed = menu.getString(R.string.NOW_CLOSE);
            assertTrue(AppRun.waitUntil(() -> open.equals(status.getText().toString())));

            today.addProperty("isLunchTimeOff", false);
            page.onRefresh();
            // With lunch in effect, the current time falls inside the lunch break, so a refresh
            // must show closed.
            assertTrue(AppRun.waitUntil(() -> closed.equals(status.getText().toString())));

            today.addProperty("isLunchTimeOff", true);
            today.addProperty("isDayOff", true);
            page.onRefresh();
            String[] days = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
            // Looks up the day's string resource by its three-letter name; the index is
            // DAY_OF_WEEK minus 1, so Sunday maps to "SUN".
            String dayOff = menu.getString(menu.getResources().getIdentifier(days[shopNow.get(Calendar.DAY_OF_WEEK) - 1], "string", menu.getPackageName()));
            assertTrue(AppRun.waitUntil(() -> ((TextView) about.findViewById(R.id.day_off_list)).getText().toString().contains(dayOff)));
            assertEquals(closed, status.getText().toString());
            // On a day off, the open text must appear nowhere on the page.
            assertFalse(AppRun.visibleTexts(about).contains(open));
        } finally {
            // Runs even when an assertion fails, so the edited schedule never outlives this test.
            config.add("dailySchedules", seeded);
        }
    }
}
