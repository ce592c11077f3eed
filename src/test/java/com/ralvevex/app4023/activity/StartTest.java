/*
 * Drives the app's start under Robolectric against the shared local server. Each test launches the
 * splash from a launcher intent, sometimes with an APP_ID_EXTRA naming which app's config to load,
 * and follows it to the menu or the block screen through AppRun's helpers. From there the tests
 * check the drawer items and the fragments they open, the drawer adapter chosen for each app id,
 * the replacement of a stored config, an expired trial and a server that can't be reached until a
 * refresh. The app.server system property sets which server the app talks to; one test swaps it
 * and puts it back.
 */
package com.ralvevex.app4023.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.component.AppConfigStorage;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app4023.fragment.booking.BookingFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app4023.fragment.kramer.events.EventsFragment;
import com.ralvevex.app4023.fragment.kramer.tours.ToursFragment;
import com.ralvevex.app4023.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app4023.model.settings.AppConfig;
import com.ralvevex.app4023.recycler.adapter.drawer.FashionDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.FlowersDrawerAdapter;
import com.ralvevex.app4023.recycler.adapter.drawer.RestaurantDrawerAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The start: the splash loads the app's config from the server and opens the menu on its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The helper is package-private, so other tests in this package can call it. It launches the
     * splash for the given app id and returns the menu that the splash leads to.
     */
    static MenuActivity startApp(int appId) {
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", appId);
        return AppRun.follow(AppRun.launch(SplashActivity.class, intent), MenuActivity.class);
    }

    @Test
    public void theLauncherLoadsTheConfigAndEachDrawerItemOpensItsScreen() {
        // There is no APP_ID_EXTRA here, so the splash uses the app's own id, which the last start
        // in anAppWhoseTrialHasEnded shows to be 4023.
        SplashActivity splash = AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class));
        MenuActivity menu = AppRun.follow(splash, MenuActivity.class);
        // waitUntil's boolean result is asserted, so a feed that never appears fails the test
        // instead of going unnoticed.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));

        // openDrawerItem returns the fragment that the tapped item shows. All items are opened in
        // turn on the same menu, so each one is opened from the screen the previous item left.
        assertTrue(AppRun.openDrawerItem(menu, "Shop") instanceof ShopCategoriesFragment);
        assertTrue(AppRun.openDrawerItem(menu, "About us") instanceof AboutUsFragment);
        assertTrue(AppRun.openDrawerItem(menu, "Gallery") instanceof GalleryAlbumsFragment);
        assertTrue(AppRun.openDrawerItem(menu, "Settings") instanceof MySettingsFragment);
        assertTrue(AppRun.openDrawerItem(menu, "Booking") instanceof BookingFragment);
        assertTrue(AppRun.openDrawerItem(menu, "Events") instanceof EventsFragment);
        assertTrue(AppRun.openDrawerItem(menu, "Tours") instanceof ToursFragment);
        assertTrue(AppRun.openDrawerItem(menu, "News") instanceof NewsFeedFragment);
        // Without an account, the profile and the chat lead to the sign-in.
        AppRun.openDrawerItem(menu, "My profile");
        // The result is waited for instead of taken from openDrawerItem's return value, because
        // the signed-out profile item lands on the account screen.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof MyAccountFragment));
        // Back leaves the account screen, so the chat item is tapped from the menu again.
        menu.onBackPressed();
        AppRun.openDrawerItem(menu, "Chat");
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof MyAccountFragment));
    }

    @Test
    public void eachTemplateOpensItsMenuWithItsOwnDrawer() {
        // The adapters are paired with app ids by index. 4024 + i gives 4024 for the fashion
        // drawer, 4025 for the restaurant drawer and 4026 for the flowers drawer.
        Class<?>[] adapters = {FashionDrawerAdapter.class, RestaurantDrawerAdapter.class, FlowersDrawerAdapter.class};
        for (int i = 0; i < adapters.length; i++) {
            MenuActivity menu = startApp(4024 + i);
            RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
            // The classes are compared for equality, so a subclass of the expected adapter would
            // not pass.
            assertEquals(adapters[i], drawer.getAdapter().getClass());
            // These templates open on the shop's categories, not on the news feed that app 4023
            // shows first.
            assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ShopCategoriesFragment));
            // Each menu is finished before the next app id is started.
            menu.finish();
        }
    }

    @Test
    public void aNewlyStoredConfigReplacesTheReadTermsAndPopupAtOnce() throws IOException {
        // The storage comes from app 4023's menu. That config brings terms named terms_4023.pdf
        // and a popup.
        AppConfigStorage storage = startApp(4023).appConfigStorage();
        assertEquals("terms_4023.pdf", storage.termsOfUse().getFileName());
        assertNotNull(storage.popupModel());
        // Another app's config, with no popup and terms of its own.
        JsonObject config = new JsonParser().parse(AppRun.http("GET", "Application/AppConfig/4024", null, null)).getAsJsonObject();
        // The file name is rewritten so that terms read back as terms_4024.pdf can only come from
        // the config stored below.
        config.getAsJsonObject("termsOfUse").addProperty("fileName", "terms_4024.pdf");
        // Both getters are read right after store with no restart. So store must replace the terms
        // and the popup the storage already holds, not only save the new config.
        storage.store(new Gson().fromJson(config, AppConfig.class));
        assertEquals("terms_4024.pdf", storage.termsOfUse().getFileName());
        // App 4024's config has no popup, so a popup kept from 4023 would still be non-null here.
        assertNull(storage.popupModel());
    }

    @Test
    public void anAppWhoseTrialHasEndedOpensTheBlockScreenAndNeverTheMenu() {
        // App id 4027 is the one whose trial has ended.
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", 4027);
        SplashActivity splash = AppRun.launch(SplashActivity.class, intent);
        BlockScreenActivity block = AppRun.follow(splash, BlockScreenActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(block.getWindow().getDecorView())
                .contains(block.getString(R.string.ERROR_TRIAL_PERIOD_IS_EXPIRED))));
        // Once the splash has opened the block screen it must finish, so going back cannot reach
        // it.
        assertTrue(splash.isFinishing());
        // This loop drains every activity start that the splash queued and ends when
        // getNextStartedActivity returns null. None of those starts may target the menu.
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().equals(MenuActivity.class.getName()));
        }
        // The app's own launcher entry starts the app itself again, not the one the store opened.
        MenuActivity menu = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        // The stored app id is back to 4023, not the 4027 that the previous launch passed in.
        assertEquals(4023, menu.appIdStorage().appId());
    }

    @Test
    public void withTheServerDownTheSplashStaysAndARefreshOnceItIsUpOpensTheMenu() throws IOException {
        // The shared server is started before its setting is saved, so the value restored in the
        // finally block is the one the other tests use.
        AppRun.server();
        String running = System.getProperty("app.server");
        int port;
        // Port 0 makes the system pick a free port. The socket is closed at once, so nothing
        // listens on that port until the late server is started on it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The app now points at a port where nothing listens, so its config request fails.
        System.setProperty("app.server", "http://127.0.0.1:" + port);
        StandInServer late = null;
        try {
            SplashActivity splash = AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class));
            // The failed load shows the no-network toast.
            assertTrue(AppRun.waitUntil(() -> splash.getString(R.string.ERROR_NO_NETWORK).equals(ShadowToast.getTextOfLatestToast())));
            // While the config can't be loaded, the splash stays open and starts no screen.
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());

            // The new server listens on the same port the app already points at. The refresh
            // therefore reaches it without app.server changing.
            late = StandInServer.start(port);
            // onRefresh retries the load, and this time it leads to the menu.
            splash.onRefresh();
            MenuActivity menu = AppRun.follow(splash, MenuActivity.class);
            assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        } finally {
            // This runs even when an assertion fails, so later tests go back to talking to the
            // shared server.
            System.setProperty("app.server", running);
            if (late != null) {
                // Only the server this test started is stopped; the shared one keeps running.
                late.stop();
            }
        }
    }
}
