/*
 * Checks the dialogs the menu shows: the promo popup that app 4023's config carries, and the share
 * and rate prompts. The share prompt is driven by time spent in the menu and the rate prompt by
 * completed purchases. Time moves with ShadowSystemClock, and a pause followed by a resume of the
 * menu plays the part of leaving the app and coming back. Dialogs are counted from ShadowDialog's
 * list of shown dialogs, so each assertion counts every prompt the test has already shown. The
 * class hooks save the app.server property before the first test and put it back after the last
 * one.
 */
package com.ralvevex.app4023.activity.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.splash.SplashActivity;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The menu's promo popup, and the share and rate prompts with the counters behind them.
 * BaseActivity times the sessions with System.currentTimeMillis, which follows the test's clock
 * only in the classes that Robolectric instruments. So this class runs in a sandbox of its own, with
 * a server of its own, and gives the other tests their server setting back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.ralvevex.app4023.activity.base")
public class MarketingPopupsTest {

    /**
     * This holds app.server as it was before the class ran. It may be null.
     */
    private static String sServerSetting;
    private final Application mApp = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void keepServerSetting() {
        sServerSetting = System.getProperty("app.server");
    }

    @AfterClass
    public static void restoreServerSetting() {
        // System.setProperty rejects a null value, so a setting that was absent is cleared instead
        // of restored.
        if (sServerSetting == null) {
            System.clearProperty("app.server");
        } else {
            System.setProperty("app.server", sServerSetting);
        }
    }

    private static MenuActivity startApp(int appId) {
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", appId);
        // Unlike StartTest's helper this one is private, because this class runs in its own
        // sandbox.
        return AppRun.follow(AppRun.launch(SplashActivity.class, intent), MenuActivity.class);
    }

    /** The user spends the time in the menu, then leaves the app and comes back. */
    private static void spendAndComeBack(MenuActivity menu, Duration time) {
        // The clock is advanced before the pause, so the whole duration counts toward the session
        // that the pause ends. For example, ten minutes here are ten minutes in the menu.
        ShadowSystemClock.advanceBy(time);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(menu);
        // The resume is the point where a prompt that is due appears, as the dialog counts after
        // each call show.
        instrumentation.callActivityOnResume(menu);
        // The condition is already true, so nothing is waited for; the call only lets the queued
        // work run.
        AppRun.waitUntil(() -> true);
    }

    private static int dialogsShown() {
        // The count includes dialogs that were closed again, so within a test it only grows. That
        // is why the tests compare it with a running total.
        return ShadowDialog.getShownDialogs().size();
    }

    /** Taps the button of the latest dialog, which must show the message. */
    private static void answer(int message, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be open before the tap, must show the message and must be closed after
        // the button is tapped.
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(AppRun.visibleTexts(root).contains(root.getContext().getString(message)));
        AppRun.clickText(root, root.getContext().getString(button));
        assertFalse(dialog.isShowing());
    }

    private Intent nextStartedActivity() {
        // Each call removes one queued intent. The drain loops below use that to throw away the
        // starts made during the app's start.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void theConfigsPromoPopupShowsItsImageAndItsButtonOpensTheLink() {
        MenuActivity menu = startApp(4023);
        // Right after app 4023 starts, the latest dialog is its promo popup.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ImageView image = popup.findViewById(R.id.popup_iv);
        // This waits until the image view holds a BitmapDrawable 160 pixels wide. A missing
        // drawable or one that isn't a bitmap keeps the wait going.
        assertTrue(AppRun.waitUntil(() -> {
            Drawable drawable = image.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 160;
        }));
        // This discards every queued start, so the next intent read is the one the button sends.
        while (nextStartedActivity() != null) {
            // the intents of the start
        }
        AppRun.clickText(popup.getWindow().getDecorView(), "See the offer");
        Intent link = nextStartedActivity();
        // The button opens the offer link of app 4023 with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://store.example/offers/4023", link.getDataString());
        // The close button dismisses the popup.
        popup.findViewById(R.id.close_popup_btn).performClick();
        assertFalse(popup.isShowing());
        menu.finish();

        // App 4024's config has no popup, so starting it must leave the dialog count where it was.
        int shown = dialogsShown();
        startApp(4024);
        assertEquals(shown, dialogsShown());
    }

    @Test
    public void theSharePromptComesAfterTenMinutesInTheAppOnceAndSharesTheAppsLink() {
        AppRun.signIn("anna@example.com", "secret12");
        // App 4024 is used because it starts with no popup, so the first dialog counted is the
        // prompt.
        MenuActivity menu = startApp(4024);
        assertEquals(0, dialogsShown());
        // Exactly ten minutes in the menu are enough for the share prompt.
        spendAndComeBack(menu, Duration.ofMinutes(10));
        while (nextStartedActivity() != null) {
            // the intents of the start
        }
        answer(R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK);
        // The started intent carries the share intent in EXTRA_INTENT, as an intent made by
        // Intent.createChooser does.
        Intent share = nextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must be settings.share.app from the server's config for app 4024.
        assertEquals(AppRun.server().store.app(4024).getAsJsonObject("config").getAsJsonObject("settings")
                .getAsJsonObject("share").get("app").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));

        // After the prompt is accepted, sixty more minutes bring no second one; the count stays at
        // 1.
        spendAndComeBack(menu, Duration.ofMinutes(60));
        assertEquals(1, dialogsShown());
    }

    @Test
    public void theRatePromptComesAtTheThirdCompletedPurchaseOnceAndOpensTheStorePage() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4024);
        // Two completed purchases are not enough for the rate prompt, but the third one brings it.
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        assertEquals(0, dialogsShown());
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        while (nextStartedActivity() != null) {
            // the intents of the start
        }
        answer(R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK);
        Intent store = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the link is checked: the store page must name the app's package as its
        // id parameter.
        assertTrue(store.getDataString(), store.getDataString().endsWith("?id=com.ralvevex.app4023"));

        // Four more purchases, more than the three that brought the first prompt, show nothing
        // once the rate prompt has been accepted.
        for (int i = 0; i < 4; i++) {
            PurchaseCompletionHelper.onPurchaseCompleted(menu);
        }
        assertEquals(1, dialogsShown());
    }

    @Test
    public void aRefusedPromptComesBackAfterTwiceTheTimeOrThreeMoreActions() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4024);
        // Session time adds up. Ten minutes bring the first prompt, and after it is refused the
        // prompt comes back at twenty minutes in all. So 10 + 9 = 19 leaves the count at 1, and
        // one more minute reaches 20 and shows the second prompt.
        spendAndComeBack(menu, Duration.ofMinutes(10));
        answer(R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_CANCEL);
        spendAndComeBack(menu, Duration.ofMinutes(9));
        assertEquals(1, dialogsShown());
        spendAndComeBack(menu, Duration.ofMinutes(1));
        assertEquals(2, dialogsShown());
        answer(R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_CANCEL);

        // Three purchases bring the rate prompt as the third dialog, and it is refused at once. It
        // then needs three more purchases: two leave the count at 3, and the sixth purchase brings
        // the fourth dialog.
        for (int i = 0; i < 3; i++) {
            PurchaseCompletionHelper.onPurchaseCompleted(menu);
        }
        answer(R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_CANCEL);
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        assertEquals(3, dialogsShown());
        PurchaseCompletionHelper.onPurchaseCompleted(menu);
        assertEquals(4, dialogsShown());
    }
}
