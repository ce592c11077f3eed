package com.ralvevex.app4023;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app4023.activity.GeekStoreActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README): starts the stand-in server, launches the manifest's launcher
 * activity (the store's with -Dstart.store=true) under Robolectric, follows the screens it opens
 * until the first one settles, then prints the activity, the fragment and the visible texts and
 * saves a PNG of the screen under target/screens/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        Class<? extends Activity> launcher = Boolean.getBoolean("start.store") ? GeekStoreActivity.class : SplashActivity.class;
        System.out.println("Stand-in server: " + AppRun.server().url());
        Activity activity = AppRun.launch(launcher, AppRun.launcherIntent(launcher));
        // Follows each screen that the current one starts, as Android would.
        Intent[] next = new Intent[1];
        final Activity[] current = {activity};
        while (AppRun.waitUntil(() -> (next[0] = shadowOf(current[0]).getNextStartedActivity()) != null)) {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            current[0] = AppRun.started(Robolectric.buildActivity(type, next[0]).setup().get());
        }
        activity = current[0];
        Fragment fragment = activity instanceof AppCompatActivity ? AppRun.currentFragment((AppCompatActivity) activity) : null;
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getName()));
        System.out.println("Visible texts: " + AppRun.visibleTexts(activity.getWindow().getDecorView()));
        File png = AppRun.screenshot(activity, new File("target/screens/" + activity.getClass().getSimpleName() + ".png"));
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
