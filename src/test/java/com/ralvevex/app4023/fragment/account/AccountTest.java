/*
 * Robolectric tests of the account flows: signing up, logging in, password reset, sign-in through
 * a web page, the sign-up popup shown after a delay, renewing access tokens and logging out. Each
 * test starts the app with start(), which sets the device id and waits for the news feed. Tests
 * then reach screens nested in the sign-in fragment through loginScreen() and wait for a stored
 * account with signedIn(). The server store is one shared object: tests add users and devices,
 * expire tokens and read results from it directly, so users made in one test stay there for later
 * ones. The default EventBus is cleared before and after each test.
 */
package com.ralvevex.app4023.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.account.forgotpassword.ForgotPasswordFragment;
import com.ralvevex.app4023.fragment.account.login.LoginFragment;
import com.ralvevex.app4023.fragment.account.logindialog.LoginDialogFragment;
import com.ralvevex.app4023.fragment.account.signup.SignUpFragment;
import com.ralvevex.app4023.fragment.account.websociallogin.WebSocialLoginFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.model.account.Account;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** Signing up, in and out, and the tokens: from the app's start, as a new or returning user. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Written as the device's ANDROID_ID on every start; the logout test registers a push device
     * in the store under this id.
     */
    static final String DEVICE = "device-1";
    /**
     * The store behind the HTTP server, read and changed directly by the tests.
     */
    static final Store STORE = AppRun.server().store;

    /**
     * A new process has a new event bus: the activities of earlier tests, never stopped, would
     * still answer its events.
     */
    @Before
    @After
    public void newEventBus() throws ReflectiveOperationException {
        // Setting EventBus's static default instance to null makes the next getDefault() call
        // build a new bus, with none of the earlier subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the app on a device (Robolectric's has no id) and waits for the first screen. */
    static MenuActivity start() {
        // Set before launch so the app reads this id during startup.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        MenuActivity menu = AppRun.follow(AppRun.launch(SplashActivity.class, AppRun.launcherIntent(SplashActivity.class)), MenuActivity.class);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        return menu;
    }

    /** A user who signed up elsewhere: an e-mail and a password, nothing more. */
    public static String newUser(String email) throws IOException {
        // Registers over HTTP under a device id other than DEVICE, with the fixed password
        // secret12.
        AppRun.http("POST", "account/register/device-0", null, "email=" + email + "&Password=secret12&AppId=4023");
        return email;
    }

    /** The sign-in flow's screen with the tag, once it shows. */
    static View loginScreen(MenuActivity menu, String tag) {
        // Two levels of lookup: the user-login fragment inside the current fragment, then the
        // screen with the given tag inside that.
        Fragment[] screen = new Fragment[1];
        assertTrue(tag, AppRun.waitUntil(() -> {
            Fragment user = AppRun.currentFragment(menu).getChildFragmentManager().findFragmentByTag(UserLoginFragment.TAG);
            screen[0] = user == null ? null : user.getChildFragmentManager().findFragmentByTag(tag);
            // The screen must be visible, not only added, so the helper waits until that screen is
            // actually showing; the tag is the failure message.
            return screen[0] != null && screen[0].isVisible();
        }));
        return screen[0].getView();
    }

    /** My profile leads a new user to signing up, whose "Log in" leads to the login screen. */
    static View openLogin(MenuActivity menu) {
        AppRun.openDrawerItem(menu, "My profile");
        AppRun.clickText(loginScreen(menu, SignUpFragment.TAG), "Log in");
        return loginScreen(menu, LoginFragment.TAG);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void waitForToast(String text) {
        assertTrue(text, AppRun.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Waits until the sign-in flow has closed on the first screen, and gives the account kept. */
    static Account signedIn(MenuActivity menu) {
        // Waits until the news feed is back and an account is stored, so restoreAccount below
        // reads the new account.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment && menu.getAccountManager().isAccountExist()));
        return menu.getAccountManager().restoreAccount();
    }

    /** What the drawer shows when opened and scrolled to its end. */
    static List<String> drawerTexts(MenuActivity menu) {
        DrawerLayout drawer = menu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        RecyclerView items = menu.findViewById(R.id.navigation_recycler);
        // Scrolls to the last item so entries at the end of the drawer are laid out before their
        // texts are read.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitUntil(() -> drawer.isDrawerOpen(GravityCompat.START)));
        return AppRun.visibleTexts(items);
    }

    @Test
    public void aNewUserSignsUpFromMyProfile() {
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "My profile");
        View signUp = loginScreen(menu, SignUpFragment.TAG);
        type(signUp, R.id.email_edit, "signup@account.test");
        type(signUp, R.id.password_edit, "secret34");
        type(signUp, R.id.confirm_password_edit, "secret34");
        ((CheckBox) signUp.findViewById(R.id.terms_check)).setChecked(true);
        signUp.findViewById(R.id.main_button).performClick();
        Account account = signedIn(menu);
        assertEquals("signup@account.test", account.email());
        JsonObject user = STORE.userByEmail("signup@account.test");
        // The id stored with the account on the device matches the id the server gave the new
        // user.
        assertEquals(user.get("id").getAsInt(), account.id());
        assertEquals("secret34", user.get("password").getAsString());
    }

    @Test
    public void theSignUpFormRefusesBadInputAndTheServerAUsedEmail() {
        MenuActivity menu = start();
        AppRun.openDrawerItem(menu, "My profile");
        View signUp = loginScreen(menu, SignUpFragment.TAG);
        TextInputLayout email = signUp.findViewById(R.id.email_layout);
        TextInputLayout password = signUp.findViewById(R.id.password_layout);
        // The four tries are an empty e-mail, an e-mail without a domain, a short password, and a
        // valid form with the terms box left unticked.
        String[][] refused = {{"", "secret12"}, {"refused@", "secret12"}, {"refused@account.test", "short"}, {"refused@account.test", "secret12"}};
        for (int i = 0; i < refused.length; i++) {
            type(signUp, R.id.email_edit, refused[i][0]);
            type(signUp, R.id.password_edit, refused[i][1]);
            type(signUp, R.id.confirm_password_edit, refused[i][1]);
            signUp.findViewById(R.id.main_button).performClick();
            AppRun.waitUntil(() -> true);
            if (i < 3) {
                // The first two tries show their error on the e-mail field and the third on the
                // password field; the fourth is checked through the toast after the loop.
                assertEquals(i < 2 ? "Please enter a valid email" : "Please enter a valid password", (i < 2 ? email : password).getError());
            }
        }
        assertEquals("Please accept the privacy policy and terms of use", ShadowToast.getTextOfLatestToast());
        assertNull(STORE.userByEmail("refused@account.test"));

        // A registered e-mail with the box ticked; the password fields still hold secret12 from
        // the last try.
        type(signUp, R.id.email_edit, "anna@example.com");
        ((CheckBox) signUp.findViewById(R.id.terms_check)).setChecked(true);
        signUp.findViewById(R.id.main_button).performClick();
        waitForToast("An account with this email already exists");
        // A refused sign-up leaves no account stored.
        assertFalse(menu.getAccountManager().isAccountExist());
    }

    @Test
    public void aUserSignsInAfterAWrongPasswordIsRefused() {
        MenuActivity menu = start();
        View login = openLogin(menu);
        type(login, R.id.email_edit, "anna@example.com");
        type(login, R.id.password_edit, "secret99");
        login.findViewById(R.id.main_button).performClick();
        waitForToast("The email or password is invalid");
        assertFalse(menu.getAccountManager().isAccountExist());

        type(login, R.id.password_edit, "secret12");
        login.findViewById(R.id.main_button).performClick();
        assertEquals("Anna", signedIn(menu).firstName());
    }

    @Test
    public void aForgottenPasswordIsReplacedByAMailedOne() throws IOException {
        // The user is created over HTTP before the app starts.
        String email = newUser("forgot@account.test");
        MenuActivity menu = start();
        AppRun.clickText(openLogin(menu), "Forgot password");
        View forgot = loginScreen(menu, ForgotPasswordFragment.TAG);
        type(forgot, R.id.email_edit, "nobody@account.test");
        forgot.findViewById(R.id.forgot_password_button).performClick();
        // An unknown e-mail gets the same toast as a failed login.
        waitForToast("The email or password is invalid");

        type(forgot, R.id.email_edit, email);
        forgot.findViewById(R.id.forgot_password_button).performClick();
        waitForToast("We have sent you a new password");
        // After a reset, the flow goes back to the login screen.
        loginScreen(menu, LoginFragment.TAG);
        // The store keeps the password it mailed; that password replaced the user's old one, and
        // the token endpoint accepts it.
        String sent = STORE.sentPasswords.get(email);
        assertEquals(sent, STORE.userByEmail(email).get("password").getAsString());
        assertTrue(AppRun.http("POST", "Token", null, "grant_type=password&username=" + email + "&password=" + sent).contains("access_token"));
    }

    @Test
    public void aUserSignsInThroughTheWebPage() throws IOException {
        MenuActivity menu = start();
        openLogin(menu).findViewById(R.id.login_with_facebook).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WebView web = loginScreen(menu, WebSocialLoginFragment.TAG).findViewById(R.id.web_view);
        assertTrue(AppRun.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        // The browser asks the sign-in page, which sends it on to the app's address.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the Location header holds the address the sign-in page
        // sends the browser on to.
        page.setInstanceFollowRedirects(false);
        // That address is given to the page's WebViewClient, as a real browser would do when it
        // followed the redirect.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
        assertEquals("anna@example.com", signedIn(menu).email());
    }

    @Test
    public void aUserWithoutAnAccountIsAskedToSignUpAfter20Seconds() {
        MenuActivity menu = start();
        DialogFragment[] popup = new DialogFragment[1];
        // Advances the main looper one second at a time for up to 25 seconds, stopping once the
        // popup is found.
        for (int s = 0; s < 25 && popup[0] == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            popup[0] = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
        }
        View signUp = popup[0].getDialog().findViewById(R.id.dialog_login_view_flipper);
        type(signUp, R.id.sign_up_email_edit, "popup@account.test");
        type(signUp, R.id.sign_up_password_edit, "secret12");
        type(signUp, R.id.confirm_password_edit, "secret12");
        signUp.findViewById(R.id.sign_up_button).performClick();
        // The popup's dialog is closed once signing up succeeds.
        assertTrue(AppRun.waitUntil(() -> popup[0].getDialog() == null));
        assertEquals(STORE.userByEmail("popup@account.test").get("id").getAsInt(), signedIn(menu).id());
    }

    @Test
    public void theWebPageOpenedFromThePopupStillSignsInAfterTheScreenIsRecreated() throws IOException {
        MenuActivity menu = start();
        DialogFragment[] popup = new DialogFragment[1];
        for (int s = 0; s < 25 && popup[0] == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            popup[0] = (DialogFragment) menu.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
        }
        popup[0].getDialog().findViewById(R.id.sign_up_facebook_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof WebSocialLoginFragment));
        WebView web = AppRun.currentFragment(menu).getView().findViewById(R.id.web_view);
        assertTrue(AppRun.waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null));
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);

        // The same screen is recreated while the web page is open, and the new activity is used
        // from here on.
        MenuActivity recreated = (MenuActivity) AppRun.recreated(menu, menu::recreate);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(recreated) instanceof WebSocialLoginFragment
                && AppRun.currentFragment(recreated).getView() != null));
        WebView again = AppRun.currentFragment(recreated).getView().findViewById(R.id.web_view);
        // An error in a subscriber goes to the thread's handler, which on a device ends the app.
        Throwable[] crash = new Throwable[1];
        // The old handler is kept so it can be put back in the finally block, and errors are
        // collected instead of ending the test run.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash[0] = error);
        try {
            shadowOf(again).getWebViewClient().shouldOverrideUrlLoading(again, page.getHeaderField("Location"));
            assertTrue(AppRun.waitUntil(() -> recreated.getAccountManager().isAccountExist()));
            // A further pause after the account exists, so later subscriber work runs before the
            // crash check.
            AppRun.waitUntil(() -> true);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertNull(crash[0]);
        assertEquals("anna@example.com", recreated.getAccountManager().restoreAccount().email());
    }

    @Test
    public void anExpiredTokenIsRenewedAndTheCallRepeated() {
        // Signs in before start, so the app launches with an account and its tokens already
        // stored.
        AppRun.signIn("ben@example.com", "secret12");
        MenuActivity menu = start();
        String expired = menu.getAccountManager().restoreAccessToken();
        // The store now refuses this access token, so the profile request must renew it and then
        // repeat.
        STORE.expireAccessToken(expired);
        AppRun.openDrawerItem(menu, "My profile");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(AppRun.currentFragment(menu).getView()).contains("Ben Cole")));
        // The token the app now keeps belongs to the same user in the store.
        assertEquals("ben@example.com", STORE.userByToken(menu.getAccountManager().restoreAccessToken()).get("email").getAsString());
    }

    @Test
    public void aRefusedRenewalEndsInTheCallsOwn401() {
        AppRun.signIn("ben@example.com", "secret12");
        MenuActivity menu = start();
        STORE.expireAccessToken(menu.getAccountManager().restoreAccessToken());
        // Used up outside the app, the kept refresh token is refused too.
        STORE.refresh(menu.getAccountManager().restoreRefreshToken());
        AppRun.openDrawerItem(menu, "My profile");
        // The whole window is searched for the unauthorized message, the response the renewed
        // request finally gets.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(menu.getWindow().getDecorView())
                .contains(menu.getString(R.string.ERROR_USER_IS_UNAUTHORIZED))));
    }

    @Test
    public void loggingOutEndsTheAccountAndThePushes() {
        AppRun.signIn("ben@example.com", "secret12");
        JsonObject device = new JsonObject();
        device.addProperty("token", "push-token");
        // A device record with a push token, stored under the id start() gives the device; logging
        // out must remove the token.
        STORE.devices.put(DEVICE, device);
        // An unread chat, which the drawer counts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putStringSet("UNREAD_CHATS_PREF", Collections.singleton("chat-1")).commit();
        MenuActivity menu = start();
        // The unread chat shows as the count "1" in the drawer.
        assertTrue(drawerTexts(menu).contains("1"));
        AppRun.openDrawerItem(menu, "My profile");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(AppRun.currentFragment(menu).getView()).contains("Ben Cole")));
        menu.findViewById(R.id.log_out_button).performClick();
        // Waits for both the stored account and the device's push token to be gone.
        assertTrue(AppRun.waitUntil(() -> !menu.getAccountManager().isAccountExist() && !device.has("token")));
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        assertFalse(drawerTexts(menu).contains("1"));
        AppRun.openDrawerItem(menu, "My profile");
        // With no account, My profile leads to signing up again; loginScreen fails if that screen
        // never shows.
        loginScreen(menu, SignUpFragment.TAG);
    }
}
