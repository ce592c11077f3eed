/*
 * Drives the store activity end to end under Robolectric against the AppRun test server, checking
 * both what the screen shows and what the server records. Each test writes its own ANDROID_ID
 * before launch, and installed() reads the server's per-device list under that same id, so
 * installs in one test don't show up in another. Views are found by their text through row(), and
 * every asynchronous step is awaited with AppRun.waitUntil. The four flows are: the paged nearby
 * list with install, open and delete; search with its popular and recent lists; map marker
 * selection with an install toggle on the card; and QR scanning through a permission request and
 * an activity result.
 */
package com.ralvevex.app4023.fragment.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.GeekStoreActivity;
import com.ralvevex.app4023.activity.QRScannerActivity;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.store.geekstore.GeekStoreFragment;
import com.ralvevex.app4023.fragment.store.nearby.NearbyAppsFragment;
import com.ralvevex.app4023.fragment.store.qrscanner.QRScanningFragment;
import com.ralvevex.app4023.fragment.store.searchapp.SearchAppFragment;
import com.ralvevex.app4023.recycler.adapter.drawer.FashionDrawerAdapter;
import com.ralvevex.app4023.view.DownloadableIconView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The store of apps, from its own launcher entry: browse, search, the map and the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /** Starts the store on a device of its own, so that each test has its own installed apps. */
    private static GeekStoreActivity openStore(String deviceId) {
        // The id is written before the launch so that it is in place from the store's first start,
        // and installed() later looks it up under the same id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        GeekStoreActivity store = AppRun.launch(GeekStoreActivity.class, AppRun.launcherIntent(GeekStoreActivity.class));
        // The store's home fragment must be current before callers look up its views.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(store) instanceof GeekStoreFragment));
        return store;
    }

    /** The ids of the apps the server keeps as installed on the device. */
    private static List<Integer> installed(String deviceId) {
        List<Integer> ids = new ArrayList<>();
        JsonObject device = AppRun.server().store.devices.get(deviceId);
        // If the server has not seen the device, or its record has no installedApps field, the
        // list is empty rather than an exception being thrown.
        JsonArray apps = device == null || !device.has("installedApps") ? new JsonArray() : device.getAsJsonArray("installedApps");
        // The server's threads change the list under its lock.
        synchronized (apps) {
            // The ids are copied while the lock is held, so callers get a snapshot and can test it
            // without holding the lock.
            for (int i = 0; i < apps.size(); i++) {
                ids.add(apps.get(i).getAsInt());
            }
        }
        return ids;
    }

    private static View fragmentView(GeekStoreActivity store, Class<?> type) {
        // The wait checks both the fragment's type and its view. After a replace, the new fragment
        // can be current before its view exists, and this lookup would then return null.
        assertTrue(AppRun.waitUntil(() -> type.isInstance(AppRun.currentFragment(store)) && AppRun.currentFragment(store).getView() != null));
        return AppRun.currentFragment(store).getView();
    }

    /** The row of the list under the view that shows the text. */
    private static View row(View view, String text) {
        // A row is a direct child of a RecyclerView whose visible texts include the text. The view
        // is checked before its children, so the first match in depth-first order is returned. If
        // nothing matches, the result is null and a chained findViewById throws.
        if (view.getParent() instanceof RecyclerView && AppRun.visibleTexts(view).contains(text)) {
            return view;
        }
        // The ViewGroup test is part of the loop condition, so a leaf view runs no iterations and
        // falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = row(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static boolean shows(View card, int drawable) {
        // Compares the resource id that Robolectric recorded for the install icon's drawable. A
        // drawable not created from a resource does not match.
        return shadowOf(((ImageView) card.findViewById(R.id.install)).getDrawable()).getCreatedFromResId() == drawable;
    }

    /** Hands the finished activity's result back to the one that started it, as Android would. */
    private static void returnResult(Activity from, Activity to) {
        // A result is only delivered once the activity is finishing. receiveResult matches from's
        // intent to the request that started it and passes the code and data to the target.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void theStoreListsNearbyAppsNineAPageThenInstallsOpensAndRemovesOne() {
        GeekStoreActivity store = openStore("browse");
        ViewPager pager = store.findViewById(R.id.view_pager);
        // The server's nearby apps after the store's own four: 14 apps on pages of 9 and 5.
        assertTrue(AppRun.waitUntil(() -> pager.getAdapter().getCount() == 2));
        // The pager's first child fragment is page 0, which holds the first 9 of the 14 apps.
        RecyclerView firstPage = AppRun.currentFragment(store).getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.apps_recycler);
        assertEquals(9, firstPage.getAdapter().getItemCount());

        pager.setCurrentItem(1);
        // On the second page, a tap on an app that is not installed installs it. The wait covers
        // both the icon's download and the server recording id 4024.
        AppRun.clickText(pager, "Fashion House");
        DownloadableIconView icon = row(pager, "Fashion House").findViewById(R.id.downloadable_icon);
        assertTrue(AppRun.waitUntil(() -> icon.isDownloaded() && installed("browse").contains(4024)));

        // The same tap on an installed app opens it instead: a splash named after 4024 starts,
        // then a menu that uses the fashion drawer adapter.
        AppRun.clickText(pager, "Fashion House");
        SplashActivity splash = AppRun.follow(store, SplashActivity.class);
        assertEquals("splash_4024.png", splash.getIntent().getStringExtra("SPLASH_NAME_EXTRA"));
        MenuActivity menu = AppRun.follow(splash, MenuActivity.class);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        assertEquals(FashionDrawerAdapter.class, drawer.getAdapter().getClass());

        // A long press opens a popup menu, and its delete item is fired directly. Removal must
        // both drop 4024 on the server and take the row off the page.
        row(pager, "Fashion House").performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_item_delete, 0);
        assertTrue(AppRun.waitUntil(() -> !installed("browse").contains(4024)
                && !AppRun.visibleTexts(pager).contains("Fashion House")));
    }

    @Test
    public void theSearchShowsPopularAndRecentSearchesAndInstallsFromTheResults() {
        GeekStoreActivity store = openStore("search");
        store.findViewById(R.id.go_to_search_tv).performClick();
        View search = fragmentView(store, SearchAppFragment.class);
        RecyclerView previous = search.findViewById(R.id.previous_searches_list);
        // Ten of the twelve popular searches, then "show more" for the others.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(previous).contains(store.getString(R.string.POPULAR_SEARCHES))));
        assertEquals(12, previous.getAdapter().getItemCount());
        AppRun.clickText(previous, "…");
        assertTrue(AppRun.waitUntil(() -> previous.getAdapter().getItemCount() == 13));
        // A popular search puts its name in the search box, which finds it.
        AppRun.clickText(previous, "Barber Shop");
        RecyclerView results = search.findViewById(R.id.search_result_list);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(results).equals(Collections.singletonList("Barber Shop"))));

        EditText text = search.findViewById(R.id.search_toolbar_et);
        // The box still holds "Barber Shop" from the popular search. It is cleared, then the
        // prefix grows: "F" matches two names, "Fl" matches one.
        text.setText("");
        text.setText("F");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(results).equals(Arrays.asList("Fashion House", "Flower Shop"))));
        text.setText("Fl");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(results).equals(Collections.singletonList("Flower Shop"))));
        // The install icon on the result row installs the app, and the server records id 4026.
        row(results, "Flower Shop").findViewById(R.id.install_state_iv).performClick();
        assertTrue(AppRun.waitUntil(() -> installed("search").contains(4026)));

        // The search store keeps the app among the recent searches, below the popular ones.
        store.onBackPressed();
        // The search is reopened from the store's home, so its list of previous searches is built
        // again.
        fragmentView(store, GeekStoreFragment.class).findViewById(R.id.go_to_search_tv).performClick();
        RecyclerView again = fragmentView(store, SearchAppFragment.class).findViewById(R.id.previous_searches_list);
        assertTrue(AppRun.waitUntil(() -> again.getAdapter().getItemCount() == 14));
        // Position 13 is the last of the 14 items, and scrolling there brings the recent section
        // into the visible texts.
        again.scrollToPosition(13);
        String recent = store.getString(R.string.RECENTLY_SEARCHED);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(again).contains(recent)));
        List<String> texts = AppRun.visibleTexts(again);
        // Everything from the recent header onward must be exactly the header and Flower Shop, so
        // an extra recent entry or a different order fails.
        assertEquals(Arrays.asList(recent, "Flower Shop"), texts.subList(texts.indexOf(recent), texts.size()));
    }

    @Test
    public void aMarkerOnTheMapSelectsItsAppWhichInstallsAndUninstallsFromItsCard() {
        GeekStoreActivity store = openStore("nearby");
        store.findViewById(R.id.go_to_search_tv).performClick();
        // The nearby map is reached through the search screen's button, not from the store's home.
        fragmentView(store, SearchAppFragment.class).findViewById(R.id.go_to_nearby_fab).performClick();
        View nearby = fragmentView(store, NearbyAppsFragment.class);
        BaiduMap map = ((MapView) nearby.findViewById(R.id.map)).getMap();
        RecyclerView cards = nearby.findViewById(R.id.shops_recycler);
        Marker testCafe = null;
        // The marker is matched on exact latitude, and the last match wins. If none matches,
        // testCafe stays null; the map's list holds only markers made by addOverlay, so
        // performMarkerClick returns false.
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().latitude == 32.068073) {
                testCafe = marker;
            }
        }
        // The tapped marker's app becomes the selected one: the map moves to it and its card shows.
        assertTrue(map.performMarkerClick(testCafe));
        // animateMapStatus sets the status at once, so the centre can be checked right after the
        // click with a zero delta.
        assertEquals(34.771233, map.getMapStatus().target.longitude, 0);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(cards).contains("Test Cafe")));
        row(cards, "Test Cafe").findViewById(R.id.install).performClick();
        // The card's install button toggles. The first tap installs id 118 and the icon becomes
        // ic_installed_app; the second removes it and restores ic_install_app. The row is looked
        // up again on each check.
        assertTrue(AppRun.waitUntil(() -> installed("nearby").contains(118) && shows(row(cards, "Test Cafe"), R.drawable.ic_installed_app)));
        row(cards, "Test Cafe").findViewById(R.id.install).performClick();
        assertTrue(AppRun.waitUntil(() -> !installed("nearby").contains(118) && shows(row(cards, "Test Cafe"), R.drawable.ic_install_app)));
    }

    @Test
    public void aScannedCodeComesBackToTheStoreAndIsShownAndACancelledScanShowsNothing() {
        GeekStoreActivity store = openStore("qr");
        // The camera is asked for first; the scanner opens once it is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        store.findViewById(R.id.qr_scanner_iv).performClick();
        assertTrue(AppRun.waitUntil(() -> shadowOf(store).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(store).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not call back by itself, so the permission result is fed in by hand.
        // Here 0 is PackageManager.PERMISSION_GRANTED.
        store.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0});
        QRScannerActivity scanner = AppRun.follow(store, QRScannerActivity.class);
        Result code = new Result();
        code.setContents("https://store.example/app/4026");
        code.setBarcodeFormat(BarcodeFormat.QRCODE);
        // The scanner view is the first child of the activity's content frame. The QR result is
        // delivered straight to it.
        assertTrue(((ZBarScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).deliverResult(code));
        returnResult(scanner, store);
        // Once the result is returned, the store shows the scanned text as a toast, and the QR
        // fragment shows its success panel.
        assertEquals("https://store.example/app/4026", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragmentView(store, QRScanningFragment.class).findViewById(R.id.scan_success_include).getVisibility());

        store.onBackPressed();
        fragmentView(store, GeekStoreFragment.class).findViewById(R.id.qr_scanner_iv).performClick();
        // Toasts are reset here, so the toast from the first scan can't fail the null check below.
        ShadowToast.reset();
        QRScannerActivity cancelled = AppRun.follow(store, QRScannerActivity.class);
        // Backing out of the scanner cancels it. The store must return to home, show no toast and
        // stay open.
        cancelled.onBackPressed();
        returnResult(cancelled, store);
        fragmentView(store, GeekStoreFragment.class);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(store.isFinishing());
    }
}
