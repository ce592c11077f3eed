package com.ralvevex.app4023;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app4023.activity.menu.MenuActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import androidx.test.runner.lifecycle.ActivityLifecycleCallback;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import standin.server.StandInServer;

/**
 * Runs the app as a user would: the stand-in server on loopback, the launcher intents of the
 * manifest, the activities that each screen starts, and the main looper with real time passing
 * for the server's answers.
 */
public final class AppRun {

    private static StandInServer sServer;
    /** The activities this run started, whose views the draw passes drive. */
    private static final List<Activity> sActivities = new ArrayList<>();
    private static final Map<Activity, ActivityController<?>> sControllers = new HashMap<>();

    private AppRun() {
    }

    /** The stand-in server, started once; `app.server` points the app at it. */
    public static synchronized StandInServer server() {
        if (sServer == null) {
            try {
                sServer = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.server", sServer.url());
        }
        return sServer;
    }

    /**
     * Signs a seeded user in as a returning user: the server's tokens and account, kept in the
     * preferences as the app keeps them after a sign-in. Call it before the launch.
     */
    public static void signIn(String email, String password) {
        try {
            JsonObject tokens = new JsonParser().parse(http("POST", "Token", null,
                    "grant_type=password&role=1&appId=4023&username=" + email + "&password=" + password)).getAsJsonObject();
            String access = tokens.get("access_token").getAsString();
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("ACCESS_TOKEN_PREF", access)
                    .putString("REFRESH_TOKEN_PREF", tokens.get("refresh_token").getAsString())
                    .putString("ACCOUNT_PREF", http("GET", "Client/GetMe", access, null))
                    .commit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call to the stand-in server's API, outside the app; a form body when one is given. */
    public static String http(String method, String path, String accessToken, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server().url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("appId", "4023");
        if (accessToken != null) {
            connection.setRequestProperty("Authorization", "bearer " + accessToken);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The manifest's launcher intent for the activity class (SplashActivity or GeekStoreActivity). */
    public static Intent launcherIntent(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(type.getName())) {
                return new Intent(main).setComponent(new ComponentName(app, info.activityInfo.name));
            }
        }
        throw new AssertionError("no launcher entry for " + type.getName());
    }

    /**
     * Starts the launcher activity on a fresh device with the permissions a user grants at the first
     * start. Robolectric keeps static state between the tests of a sandbox, so the earlier tests'
     * screens would still hear the default EventBus and the app's folder constant still names the
     * first test's external storage: a fresh bus, that folder made again, and a device id of its
     * own (Robolectric's ANDROID_ID is null), as on a device.
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        server();
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        new File(Configuration.PROJECT_DIR).mkdirs();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString());
        }
        // Frames come with the looper's clock, so the spinners' endless animations can't hold it.
        ShadowChoreographer.setPaused(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        sActivities.clear();
        sControllers.clear();
        return started(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Keeps the activity among those whose views the draw passes drive. */
    public static <T extends Activity> T started(T activity) {
        sActivities.add(activity);
        return activity;
    }

    /** The activity that the action has the app recreate the activity into. */
    public static Activity recreated(Activity activity, Runnable action) {
        // Robolectric shows a recreated activity once its window's first frame is drawn, which
        // only a clock that moves on does.
        MainApplication app = (MainApplication) activity.getApplication();
        ActivityLifecycleCallback nudge = (resumed, stage) -> {
            if (stage == Stage.RESUMED) {
                new Handler(Looper.getMainLooper()).post(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(100)));
            }
        };
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(nudge);
        action.run();
        assertTrue(waitUntil(() -> app.getCurrentActivity() != activity && app.getCurrentActivity() != null));
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(nudge);
        return app.getCurrentActivity();
    }

    /**
     * What a draw pass does for scrolling views: Robolectric draws nothing, so the drawers', pagers'
     * and rows' settling animations are driven here.
     */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper, with real time passing, until the condition holds or 15 s have gone. */
    public static boolean waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Activity activity : new ArrayList<>(sActivities)) {
                if (!activity.isDestroyed()) {
                    computeScroll(activity.getWindow().getDecorView());
                }
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Waits for the activity to start another one of the given type, and starts it as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent[] next = new Intent[1];
        assertTrue("expected " + type.getSimpleName() + " from " + from.getClass().getSimpleName(), waitUntil(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        }));
        ActivityController<T> controller = Robolectric.buildActivity(type, next[0]).setup();
        sControllers.put(controller.get(), controller);
        return started(controller.get());
    }

    /**
     * Sends an activity that follow started to the background as the home button does (paused,
     * its state saved, stopped), waits there the milliseconds, and brings it back.
     */
    public static void away(Activity activity, long millis) {
        away(sControllers.get(activity), millis);
    }

    /** As away(activity, millis), for an activity that a test built itself. */
    public static void away(ActivityController<?> controller, long millis) {
        controller.pause().saveInstanceState(new Bundle()).stop();
        long end = System.currentTimeMillis() + millis;
        waitUntil(() -> System.currentTimeMillis() >= end);
        controller.restart().resume().postResume();
    }

    /** The fragment in the activity's container, if any. */
    public static Fragment currentFragment(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Taps the visible text as a user would: the nearest clickable view that holds it. Waits for the
     * text to show; a list is scrolled down from its top as its rows (and the pages that load at its
     * end) come.
     */
    public static void clickText(View root, String text) {
        View[] found = {findText(root, text)};
        if (found[0] == null && root instanceof RecyclerView) {
            ((RecyclerView) root).scrollToPosition(0);
        }
        assertTrue("no visible text " + text, found[0] != null || waitUntil(() -> {
            found[0] = findText(root, text);
            if (found[0] == null && root instanceof RecyclerView && root.canScrollVertically(1)) {
                ((RecyclerView) root).scrollBy(0, root.getHeight() / 2);
            }
            return found[0] != null;
        }));
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The visible TextView under the view that shows exactly the text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the menu's drawer and taps the item with the title; returns once its screen shows. */
    public static Fragment openDrawerItem(MenuActivity menu, String title) {
        DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        Fragment before = currentFragment(menu);
        drawer.openDrawer(GravityCompat.START);
        assertTrue(waitUntil(() -> drawer.isDrawerOpen(GravityCompat.START)));
        clickText(menu.findViewById(R.id.navigation_recycler), title);
        assertTrue("no screen for " + title, waitUntil(() -> currentFragment(menu) != before && currentFragment(menu) != null));
        return currentFragment(menu);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
