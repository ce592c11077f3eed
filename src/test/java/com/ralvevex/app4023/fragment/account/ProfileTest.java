/*
 * Robolectric tests that sign a user in, drive MenuActivity through the profile editor, the
 * settings screen and the name and phone prompts raised at checkout and when posting, and then
 * check both the locally restored account and the test server's records in STORE. startAs signs in
 * before the activity starts, so the app opens already signed in with the password "secret12",
 * which later steps type as the current password. promptOnPosting, shownDialog and find chain
 * together: posting opens the prompt, shownDialog waits for its dialog window, and find searches
 * fragment managers recursively by tag.
 */
package com.ralvevex.app4023.fragment.account;

import static com.ralvevex.app4023.fragment.account.AccountTest.STORE;
import static com.ralvevex.app4023.fragment.account.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.db.repository.mycart.MyCartRealmRepository;
import com.ralvevex.app4023.fragment.account.editprofile.EditProfileFragment;
import com.ralvevex.app4023.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.fragment.account.usernamephonesetter.UserNamePhoneDialogFragment;
import com.ralvevex.app4023.fragment.feed.newpost.NewPostFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.model.account.Account;
import com.ralvevex.app4023.model.shop.CartStorageModel;
import com.ralvevex.app4023.model.shop.ShopProductModel;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** The account's profile, settings and contact details. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs AccountTest's newEventBus on a throwaway AccountTest both before and after every test,
     * so whatever it resets is reset on both sides of each test.
     */
    @Before
    @After
    public void newEventBus() throws ReflectiveOperationException {
        new AccountTest().newEventBus();
    }

    /**
     * Creates the user with the given email and signs in with "secret12" before the activity
     * exists, so the menu starts signed in.
     */
    static MenuActivity startAs(String email) throws IOException {
        AppRun.signIn(AccountTest.newUser(email), "secret12");
        return AccountTest.start();
    }

    @Test
    public void aUserEditsNamePhoneBirthdayPhotoAndPassword() throws IOException {
        String email = "edit@account.test";
        MenuActivity menu = startAs(email);
        AppRun.openDrawerItem(menu, "My profile");
        // The button is looked up twice because it is null until the profile screen has inflated.
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.edit_profile_button) != null && menu.findViewById(R.id.edit_profile_button).isShown()));
        menu.findViewById(R.id.edit_profile_button).performClick();
        // The form shows the kept account, then the server's.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof EditProfileFragment
                && !((SwipeRefreshLayout) menu.findViewById(R.id.swipe_refresh)).isRefreshing()));
        // The edit view is captured once, and every later field lookup and click goes through it.
        View edit = AppRun.currentFragment(menu).getView();
        type(edit, R.id.first_name, "Edith");
        type(edit, R.id.last_name, "Stone");
        type(edit, R.id.phone_number, "+15550123");

        edit.findViewById(R.id.birthday_text).performClick();
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May. The saved birthday 642470400000 is
        // 7436 days × 86400000 ms, which is 12 May 1990 at 00:00 UTC.
        picker.updateDate(1990, 4, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A camera app takes the photo into the file the picker names.
        ResolveInfo camera = new ResolveInfo();
        // Registers an activity for ACTION_IMAGE_CAPTURE with Robolectric's package manager, so
        // the photo picker finds a camera to offer.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        edit.findViewById(R.id.photo_holder).performClick();
        // The picker starts a chooser for a result. Its EXTRA_INTENT holds the capture intent, and
        // EXTRA_OUTPUT there names the file the photo must be written to.
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        Uri photo = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Files.copy fails if the directory does not exist, so the parent directories are created
        // first.
        new File(photo.getPath()).getParentFile().mkdirs();
        Files.copy(Store.class.getResourceAsStream("/standin/server/data/uploads/images/brand_4023.png"), new File(photo.getPath()).toPath());
        // The result carries no data intent, so the app has to read the photo from the output file
        // it named.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(AppRun.waitUntil(() -> edit.findViewById(R.id.photo_button_remove).isShown()));

        ((SwitchCompat) edit.findViewById(R.id.change_password_switcher)).setChecked(true);
        // A wrong current password is tried first and must be refused with a toast before the
        // correct "secret12" is typed.
        type(edit, R.id.current_password, "secret99");
        type(edit, R.id.new_password, "secret56");
        type(edit, R.id.confirm_new_password, "secret56");
        edit.findViewById(R.id.save_account).performClick();
        AccountTest.waitForToast("The password is invalid");
        type(edit, R.id.current_password, "secret12");
        // Saved just before the app is left: the reply waits there and shows on coming back.
        edit.findViewById(R.id.save_account).performClick();
        AppRun.away(menu, 2500);
        // After the 2500 ms away, the editor is still the current screen when the saved reply's
        // toast shows.
        assertTrue(AppRun.currentFragment(menu) instanceof EditProfileFragment);
        AccountTest.waitForToast("Your settings are saved");

        JsonObject user = STORE.userByEmail(email);
        // Server values are joined into one string for a single comparison, with the birthday in
        // milliseconds as worked out above.
        assertEquals("Edith Stone +15550123 642470400000 secret56", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString()
                + " " + user.get("phoneNumber").getAsString() + " " + user.get("birthday").getAsLong() + " " + user.get("password").getAsString());
        // The uploaded photo must exist under "images" with the name the server recorded for the
        // user.
        assertNotNull(STORE.upload("images", user.get("imageName").getAsString()));
        assertEquals("Edith", menu.getAccountManager().restoreAccount().firstName());
    }

    @Test
    public void aNewLanguageAndCurrencyAreKeptAndTheScreensRecreatedInTheLanguage() {
        // A user who has seen the login popup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("LOGIN_POPUP_SHOWN_PREF", true).commit();
        // Starts without signing in, so the settings are checked on the device record and not on a
        // user.
        MenuActivity menu = AccountTest.start();
        AppRun.openDrawerItem(menu, "Settings");
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.content_container).isShown()));
        ((Spinner) menu.findViewById(R.id.currency_spinner)).setSelection(1);
        // Saved just before the app is left: the reply waits there, and the home opens on coming back.
        menu.findViewById(R.id.save_account).performClick();
        AppRun.away(menu, 2500);
        // Right after coming back, the settings screen is still shown, and only then does the news
        // feed replace it.
        assertTrue(AppRun.currentFragment(menu) instanceof MySettingsFragment);
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
        AppRun.openDrawerItem(menu, "Settings");
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.content_container).isShown()));
        ((Spinner) menu.findViewById(R.id.language_spinner)).setSelection(3);
        // Saving a new language recreates the activity, so the test continues on the new instance
        // that AppRun.recreated returns.
        MenuActivity recreated = (MenuActivity) AppRun.recreated(menu, () -> menu.findViewById(R.id.save_account).performClick());
        assertEquals("de", Locale.getDefault().getLanguage());
        // Currency spinner index 1 becomes currencyId 2 (EUR), while language index 3 is stored as
        // 3 and gives the "de" locale.
        assertEquals("EUR", recreated.getCurrency().code());
        JsonObject settings = STORE.devices.get(AccountTest.DEVICE).getAsJsonObject("settings");
        assertEquals(3, settings.get("language").getAsInt());
        assertEquals(2, settings.get("currencyId").getAsInt());
    }

    @Test
    public void missingContactDetailsAreAskedForAtCheckout() throws IOException {
        String email = "buyer@account.test";
        // A returning user with a mug in the cart.
        CartStorageModel cart = new CartStorageModel();
        // The product JSON has id 7, one currency-1 price of 9.5 and one item in the cart, and
        // Gson fills ShopProductModel from it.
        cart.setShopProductModels(Collections.singletonList(new Gson().fromJson(
                "{id: 7, name: 'Mug', prices: [{currencyId: 1, value: 9.5}], quantity: 5, quantityInCart: 1}", ShopProductModel.class)));
        // The cart is stored before the menu starts, so the cart icon opens with the mug already
        // in it.
        new MyCartRealmRepository().add(cart);
        MenuActivity menu = startAs(email);
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.cart_icon) != null));
        menu.findViewById(R.id.cart_icon).performClick();
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.checkout) != null));
        menu.findViewById(R.id.checkout).performClick();
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.confirm_purchase_button) != null));
        menu.findViewById(R.id.confirm_purchase_button).performClick();
        View info = shownDialog(menu, PersonalInfoSetterDialogFragment.TAG);
        type(info, R.id.first_name_edit, "Bea");
        type(info, R.id.last_name_edit, "Moss");
        type(info, R.id.phone_edit, "+15550177");
        info.findViewById(R.id.done).performClick();
        // Waits for both the saved account to become valid for purchase and the dialog to close,
        // because either can finish first.
        assertTrue(AppRun.waitUntil(() -> menu.getAccountManager().restoreAccount().isValidForPurchaseOrBooking() && !info.isShown()));
        JsonObject user = STORE.userByEmail(email);
        assertEquals("Bea Moss +15550177", user.get("firstName").getAsString() + " " + user.get("lastName").getAsString() + " " + user.get("phoneNumber").getAsString());
    }

    @Test
    public void aUserWithoutNameOrPhoneIsAskedForThemWhenPosting() throws IOException {
        String email = "poster@account.test";
        MenuActivity menu = startAs(email);
        // This user has no name or phone, so the prompt asks for the name and then the phone in
        // two steps.
        View prompt = promptOnPosting(menu);
        type(prompt, R.id.user_name_et, "Pat");
        type(prompt, R.id.user_second_name_et, "Lee");
        prompt.findViewById(R.id.next_first_step).performClick();
        // A single pass of the wait lets queued main-loop work run before the phone step is typed
        // into.
        AppRun.waitUntil(() -> true);
        type(prompt, R.id.user_phone_et, "+15550188");
        prompt.findViewById(R.id.next_second_step).performClick();
        // Waiting on the phone, the last field saved, means the names are already in place when
        // they are asserted.
        assertTrue(AppRun.waitUntil(() -> "+15550188".equals(menu.getAccountManager().restoreAccount().phoneNumber())));
        Account account = menu.getAccountManager().restoreAccount();
        assertEquals("Pat Lee", account.firstName() + " " + account.lastName());
        assertEquals("Pat", STORE.userByEmail(email).get("firstName").getAsString());
    }

    @Test
    public void aUserWithAPhoneButNoNameIsAskedOnlyForTheNameWhichIsSaved() throws IOException {
        String email = "named@account.test";
        AccountTest.newUser(email);
        // The phone is added to the server record before sign-in, so the signed-in account arrives
        // with a phone and only the name step is needed.
        STORE.userByEmail(email).addProperty("phoneNumber", "+15550189");
        AppRun.signIn(email, "secret12");
        MenuActivity menu = AccountTest.start();
        View prompt = promptOnPosting(menu);
        type(prompt, R.id.user_name_et, "Sam");
        type(prompt, R.id.user_second_name_et, "Reed");
        prompt.findViewById(R.id.next_first_step).performClick();
        // The name step alone completes the prompt here; the test never types into the phone step.
        assertTrue(AppRun.waitUntil(() -> "Sam".equals(menu.getAccountManager().restoreAccount().firstName())));
        assertEquals("Sam", STORE.userByEmail(email).get("firstName").getAsString());
    }

    /** The name and phone prompt that sending a new post brings up. */
    static View promptOnPosting(MenuActivity menu) {
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.new_post_button).isShown()));
        menu.findViewById(R.id.new_post_button).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewPostFragment));
        // The comment field is searched from the activity root rather than from the fragment's own
        // view.
        type(menu.findViewById(R.id.menu_activity_root), R.id.comment_text, "Hello");
        menu.findViewById(R.id.send_button).performClick();
        return shownDialog(menu, UserNamePhoneDialogFragment.TAG);
    }

    /** The dialog of the fragment with the tag, once it shows. */
    static View shownDialog(MenuActivity menu, String tag) {
        // A one-slot array lets the polling lambda hand the found view back, since a lambda cannot
        // assign a local variable.
        View[] root = new View[1];
        assertTrue(tag, AppRun.waitUntil(() -> {
            DialogFragment dialog = (DialogFragment) find(menu.getSupportFragmentManager(), tag);
            // The view stays null until the fragment is added and its dialog has been created.
            // Once both exist, the dialog window's decor view is the root the fields are looked up
            // in.
            root[0] = dialog == null || dialog.getDialog() == null ? null : dialog.getDialog().getWindow().getDecorView();
            return root[0] != null;
        }));
        return root[0];
    }

    /** The fragment with the tag, in the manager or its fragments' own. */
    static Fragment find(FragmentManager manager, String tag) {
        // Searches depth-first. A child manager is searched only while nothing has been found and
        // only if that child is added, and the first match is kept. The result is null when no
        // manager holds the tag.
        Fragment found = manager.findFragmentByTag(tag);
        for (Fragment child : manager.getFragments()) {
            if (found == null && child.isAdded()) {
                found = find(child.getChildFragmentManager(), tag);
            }
        }
        return found;
    }
}
