/*
 * Tests push handling against the shared server. The signed-in user's token is registered by
 * GcmRegistrationIntentService. Pushes are delivered to NotificationListenerService, which posts
 * notifications, and tapping those notifications opens their menu screens. UserLocationService
 * reports the device's location. Robolectric only records service starts, so runStartedService
 * takes the intent the app queued and builds that service from it, while push builds the listener
 * service directly from a RECEIVE intent. Each test gives the device a new ANDROID_ID, so the
 * server's per-device records, which last across tests, stay apart.
 */
package com.ralvevex.app4023.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.UserLocationService;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app4023.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app4023.model.chat.ChatConversationData;
import com.ralvevex.app4023.model.chat.ChatMessage;
import com.ralvevex.app4023.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app4023.push.gcm.NotificationListenerService;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration, pushes and their notifications, opening the app from them, the device location. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** This test's device: the server keeps its records across the tests. */
    private final String mDevice = "device-" + System.nanoTime();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server's device record is looked up by this id, so it is set before any start that
        // registers or reports the device.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, mDevice);
    }

    private static MenuActivity startApp() {
        return AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
    }

    /** A field of the server's record of this device, as JSON text, or null. */
    private String device(String field) {
        // store.devices is keyed by device id. toString keeps the JSON form, so a string field
        // comes back with its quotes and a number as its digits.
        JsonObject device = AppRun.server().store.devices.get(mDevice);
        return device == null || !device.has(field) ? null : device.get(field).toString();
    }

    /** Runs the service of the type that the app has started, as Android would. */
    private <T extends Service> T runStartedService(Class<T> type) {
        // A one-element array lets the lambda pass out the intent it finds.
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName() + " not started", AppRun.waitUntil(() -> {
            // Each check drains every queued service start and keeps the last one of the wanted
            // type. Starts of other services are dropped.
            for (Intent intent; (intent = shadowOf(mApp).getNextStartedService()) != null; ) {
                if (intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }));
        // The service is built from that intent and gets one start command with flags 0 and start
        // id 1.
        return Robolectric.buildService(type, found[0]).create().startCommand(0, 1).get();
    }

    /** Delivers a push with the data (keys and values) as the push service does. */
    private static void push(String... data) {
        // data holds keys and values in turn, so it must have an even length.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "4023");
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // The listener service is created and started directly with the push intent.
        Robolectric.buildService(NotificationListenerService.class, intent).create().startCommand(0, 1);
        // The condition is already true; the call only lets the work that the push queued run.
        AppRun.waitUntil(() -> true);
    }

    private NotificationManager notifications() {
        return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification with the id; returns the intent it starts the menu with. */
    private Intent tap(int id) throws PendingIntent.CanceledException {
        // This waits for the notification and sends its content intent. It then returns the first
        // queued start that targets the menu and skips any others.
        assertTrue("no notification " + id, AppRun.waitUntil(() -> shadowOf(notifications()).getNotification(id) != null));
        shadowOf(notifications()).getNotification(id).contentIntent.send();
        for (Intent intent; (intent = shadowOf(mApp).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(MenuActivity.class.getName())) {
                return intent;
            }
        }
        throw new AssertionError("the notification " + id + " opens no menu");
    }

    private static String chatPush(int id, String conversationId) {
        // This builds the chatMessage JSON: the message id, the conversation, a body of "Hello "
        // plus the id, and a sender that isn't the user. For example, id 1 gives the body "Hello
        // 1".
        return "{\"id\":" + id + ",\"conversationId\":\"" + conversationId + "\",\"isOwn\":false,\"body\":\"Hello " + id
                + "\",\"owner\":{\"id\":3,\"memberType\":0,\"firstName\":\"Studio\",\"lastName\":\"Support\"}}";
    }

    @Test
    public void theMenuRegistersTheSignedInUsersPushTokenAndLogOutRemovesIt() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp();
        // The registration service only runs when it is run by hand here. After that the token
        // appears on this device's record.
        runStartedService(GcmRegistrationIntentService.class);
        assertTrue(AppRun.waitUntil(() -> device("token") != null));
        // The recorded token must be the instance-ID token for the app's default sender, compared
        // with its JSON quotes.
        assertEquals("\"" + InstanceID.getInstance(mApp).getToken(mApp.getString(R.string.gcm_defaultSenderId),
                GoogleCloudMessaging.INSTANCE_ID_SCOPE) + "\"", device("token"));
        // The signed-in account is recorded with userId 1, a number, so it has no quotes.
        assertEquals("1", device("userId"));

        assertTrue(AppRun.openDrawerItem(menu, "My profile") instanceof MyProfileFragment);
        // Logging out must remove the token on the server and the stored account preference.
        menu.findViewById(R.id.log_out_button).performClick();
        assertTrue(AppRun.waitUntil(() -> device("token") == null
                && !PreferenceManager.getDefaultSharedPreferences(mApp).contains("ACCOUNT_PREF")));
    }

    @Test
    public void aPushShowsItsNotificationWhichOpensTheAppOnItsScreen() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp();
        // The notification id matches the push type, so the type 2 push is tapped as notification
        // 2.
        push("type", "2", "alert", "Your order has been delivered", "id", "501");
        Intent intent = tap(2);
        Notification notification = shadowOf(notifications()).getNotification(2);
        assertEquals(mApp.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order has been delivered", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        menu.finish();
        // The tapped intent starts a new menu. For type 2 it opens My profile on tab 1.
        MenuActivity opened = AppRun.started(Robolectric.buildActivity(MenuActivity.class, intent).setup().get());
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(opened) instanceof MyProfileFragment));
        assertEquals(1, AppRun.currentFragment(opened).getArguments().getInt("FOCUS_TAB_EXTRA"));
    }

    @Test
    public void eachNotificationInTheShadeOpensItsTypesScreen() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        int[] types = {0, 1, 2, 3, 4, 5, 6, 7, 8, 10};
        // the My-profile tab that each type opens (1 purchases, 2 bookings); type 7 opens nothing
        int[] tabs = {1, 1, 1, 1, 2, 2, 2, 0, 2};
        // The older type 10 push for app 4025 is posted first. The later type 10 push for app 4024
        // takes the same notification id 10, so the tap must open 4024, the newer one.
        push("type", "10", "alert", "An older offer", "id", "4025");
        // Each type uses its own notification id, so all ten are in the shade at once and are
        // tapped in order.
        for (int type : types) {
            push("type", String.valueOf(type), "alert", "News " + type, "id", "4024");
        }
        for (int type : types) {
            // The tap's intent is passed to the running menu through onNewIntent, as Android does
            // for an activity that is already open.
            menu.onNewIntent(tap(type));
            // Type 7 opens nothing and is not waited on. For the other types the wait lasts until
            // the feed has been replaced.
            AppRun.waitUntil(() -> type == 7 || !(AppRun.currentFragment(menu) instanceof NewsFeedFragment));
            Fragment screen = AppRun.currentFragment(menu);
            if (type == 10) {
                assertTrue(screen instanceof AboutUsFragment);
                assertEquals(4024, screen.getArguments().getInt("SHOW_ABOUT_APP_ID"));
                assertEquals("News 10", screen.getArguments().getString("NOTIFICATION_MSG_EXTRA"));
            } else if (type == 7) {
                assertTrue(screen instanceof NewsFeedFragment);
            } else {
                assertTrue("type " + type, screen instanceof MyProfileFragment);
                assertEquals("type " + type, tabs[type], screen.getArguments().getInt("FOCUS_TAB_EXTRA"));
                // Back returns to the feed, so the next type starts from the same screen.
                menu.onBackPressed();
                assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
            }
        }
    }

    @Test
    public void aChatMessageNotifiesOnlyWhileItsChatIsClosedAndNotificationsAreOn() throws Exception {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp();
        push("type", "11", "chatMessage", chatPush(1, "c-1"));
        // Chat messages use notification id 100 whatever their conversation. The title is the
        // sender's first and last name.
        Intent intent = tap(100);
        Notification notification = shadowOf(notifications()).getNotification(100);
        assertEquals("Studio Support", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        menu.onNewIntent(intent);
        // The wait lasts until the chat room is resumed, because only an open chat keeps its own
        // messages out of the shade.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ChatRoomFragment
                && AppRun.currentFragment(menu).isResumed()));
        ChatConversationData chat = (ChatConversationData) AppRun.currentFragment(menu).getArguments()
                .getSerializable("CONVERSATION_DATA_EXTRA");
        assertEquals("c-1", chat.conversationId());

        // Clearing the shade means a size of zero afterwards shows that no notification was
        // posted.
        notifications().cancelAll();
        push("type", "11", "chatMessage", chatPush(2, "c-1"));
        // A message for c-1, the chat that is open, posts nothing.
        assertEquals(0, shadowOf(notifications()).size());
        push("type", "11", "chatMessage", chatPush(3, "c-2"));
        // A message for another conversation still posts a notification, again with id 100.
        Intent other = tap(100);
        assertEquals("Hello 3", ((ChatMessage) other.getSerializableExtra("CHAT_MESSAGE_EXTRA")).body());
        // Tapped in the open chat, it opens its own chat.
        menu.onNewIntent(other);
        assertTrue(AppRun.waitUntil(() -> "c-2".equals(((ChatConversationData) AppRun.currentFragment(menu).getArguments()
                .getSerializable("CONVERSATION_DATA_EXTRA")).conversationId())));

        notifications().cancelAll();
        // Notifications are turned off by rewriting showNotifications in the stored account JSON.
        // commit writes at once, so the next push reads the new value.
        String account = PreferenceManager.getDefaultSharedPreferences(mApp).getString("ACCOUNT_PREF", null);
        JsonObject off = new JsonParser().parse(account).getAsJsonObject();
        off.getAsJsonObject("settings").addProperty("showNotifications", false);
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("ACCOUNT_PREF", off.toString()).commit();
        push("type", "11", "chatMessage", chatPush(4, "c-2"));
        // With the setting off, even a message for a chat that isn't open posts nothing.
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void aPushWithoutATypeIsIgnoredAndAnUnknownTypesNotificationOpensTheMenuAsItWas() throws Exception {
        // No one is signed in for this test.
        MenuActivity menu = startApp();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        notifications().cancelAll();
        // A push without a type posts no notification.
        push("alert", "No type", "id", "1");
        assertEquals(0, shadowOf(notifications()).size());

        // Type -1 is posted as notification -1, and its tap leaves the menu on the feed.
        push("type", "-1", "alert", "Unknown", "id", "1");
        menu.onNewIntent(tap(-1));
        AppRun.waitUntil(() -> true);
        assertTrue(AppRun.currentFragment(menu) instanceof NewsFeedFragment);
    }

    @Test
    public void theSplashReportsTheDeviceLocation() {
        LocationManager locations = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled, and the simulated fix below comes from that
        // provider.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class));
        // The splash queues the location service, and it runs only when it is run by hand here.
        runStartedService(UserLocationService.class);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(32.08);
        location.setLongitude(34.78);
        shadowOf(locations).simulateLocation(location);
        // The location is compared as JSON text from device(), with longitude before latitude.
        assertTrue(AppRun.waitUntil(() -> "{\"longitude\":34.78,\"latitude\":32.08}".equals(device("location"))));
    }
}
