/*
 * Robolectric tests run the shop from the launcher through categories, product lists, details,
 * cart, wish list, checkout and purchase history, and check the results both on screen and in the
 * server store. startApp launches the splash screen, builds the menu activity it starts and keeps
 * that activity's controller in sMenus, which closeTheApp ends after each test. Helpers such as
 * tap, row, shown and press wait through AppRun.waitUntil before touching a view. call sends JSON
 * requests to the same server outside the app, using the stored access token. Tests that change
 * the app's config in the store put it back in a finally block.
 */
package com.ralvevex.app4023.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment;
import com.ralvevex.app4023.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app4023.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app4023.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app4023.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app4023.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app4023.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app4023.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductCategoryListFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductListFragment;
import com.ralvevex.app4023.model.chat.ChatConversationData;
import com.ralvevex.app4023.recycler.holder.shop.ProductFashionViewHolder;
import com.ralvevex.app4023.recycler.holder.shop.ProductFlowersViewHolder;
import com.ralvevex.app4023.recycler.holder.shop.ProductRestaurantViewHolder;
import com.ralvevex.app4023.view.BadgeView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

/** The shop: categories, products, details, the cart, the wish list, checkout and purchases. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Holds the controllers of every menu that startApp built in the current test. The list is
     * static, so closeTheApp clears it after ending them.
     */
    private static final List<ActivityController<MenuActivity>> sMenus = new ArrayList<>();

    /** Starts the app from its launcher and returns its menu, as AppRun.follow does, keeping it to end with the test. */
    static MenuActivity startApp(int appId) {
        // APP_ID_EXTRA picks the app the splash screen loads. The tests use 4023, and 4024 to 4026
        // for the templates.
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", appId);
        SplashActivity splash = AppRun.launch(SplashActivity.class, intent);
        Intent[] next = new Intent[1];
        // Polls the splash screen's started intents until one targets the menu activity. Intents
        // for other activities are skipped, and the first menu intent ends the wait.
        assertTrue(AppRun.waitUntil(() -> {
            Intent started = shadowOf(splash).getNextStartedActivity();
            next[0] = started != null && MenuActivity.class.getName().equals(started.getComponent().getClassName()) ? started : next[0];
            return next[0] != null;
        }));
        // setup takes the menu through create, start and resume with the splash screen's intent.
        // Its controller is kept so the menu can be ended after the test.
        sMenus.add(Robolectric.buildActivity(MenuActivity.class, next[0]).setup());
        return AppRun.started(sMenus.get(sMenus.size() - 1).get());
    }

    /**
     * Ends the test's menus, so their screens stop taking the events of the next test's app, once
     * the main looper has run what the last taps posted (ButterKnife's clicks stay off until then).
     */
    @After
    public void closeTheApp() {
        AppRun.waitUntil(() -> true);
        for (ActivityController<MenuActivity> menu : sMenus) {
            // Each controller is taken down in lifecycle order: pause, then stop, then destroy.
            menu.pause().stop().destroy();
        }
        sMenus.clear();
    }

    static View screen(MenuActivity menu) {
        return AppRun.currentFragment(menu).getView();
    }

    /**
     * Returns false while there is no current fragment or no fragment view yet, so it can be
     * polled while screens change.
     */
    static boolean shows(MenuActivity menu, String text) {
        return AppRun.currentFragment(menu) != null && AppRun.currentFragment(menu).getView() != null
                && AppRun.visibleTexts(screen(menu)).contains(text);
    }

    static void tap(MenuActivity menu, String text) {
        // Waits for the text on the current screen and then clicks it inside the screen's list if
        // it has one, otherwise anywhere on the screen. If the wait fails, the message names the
        // missing text.
        assertTrue("no " + text, AppRun.waitUntil(() -> shows(menu, text)));
        View recycler = screen(menu).findViewById(R.id.recycler);
        AppRun.clickText(recycler != null ? recycler : screen(menu), text);
    }

    /** The row of the list under root that shows the text. */
    static View row(View root, String text) {
        // The text must lie inside a RecyclerView. The loop climbs from the text view to the
        // RecyclerView's child, the item view that holds the row's buttons.
        assertTrue("no row " + text, AppRun.waitUntil(() -> AppRun.findText(root, text) != null));
        View view = AppRun.findText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The number on the toolbar's cart badge, or "" without one. */
    static String badge(View view) {
        // The search is depth-first. A visible BadgeView gives its text and a hidden one gives "",
        // and the search goes on through the children until a badge gives a non-empty text.
        if (view instanceof BadgeView) {
            return view.getVisibility() == View.VISIBLE ? ((BadgeView) view).getText().toString() : "";
        }
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount() && text.isEmpty(); i++) {
            text = badge(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    static <T> T shown(MenuActivity menu, Class<T> type) {
        // Waits until the current fragment has the type and is resumed, so callers can use its
        // view and arguments. On failure, the message names the type.
        assertTrue("no " + type.getSimpleName(), AppRun.waitUntil(() -> type.isInstance(AppRun.currentFragment(menu))
                && AppRun.currentFragment(menu).isResumed()));
        return type.cast(AppRun.currentFragment(menu));
    }

    /** Opens the product from the shop's first screen through its category path. */
    static ProductDetailsFragment openProduct(MenuActivity menu, String... path) {
        // Each step is tapped on the screen the previous tap opened, for example Clothing, then
        // Shoes, then Leather boots.
        AppRun.openDrawerItem(menu, "Shop");
        for (String step : path) {
            tap(menu, step);
        }
        return shown(menu, ProductDetailsFragment.class);
    }

    /**
     * Taps the view once its window shows it. A tap before that would leave ButterKnife's clicks
     * off for good, since the view posts their turning on again only once it is attached.
     */
    static void press(View view) {
        assertTrue(AppRun.waitUntil(view::isAttachedToWindow));
        view.performClick();
    }

    /** The shop's home, with a ceramic mug added to the cart from it. */
    static MenuActivity mugInCart() {
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        // Home is the category whose list holds the ceramic mug and the tote bag.
        tap(menu, "Home");
        addFromList(menu, "Ceramic mug");
        return menu;
    }

    static void addToCart(MenuActivity menu) {
        // Clicks whichever view on the current screen shows the add-to-cart string, which serves
        // for both the details and the sub-product screens.
        AppRun.clickText(screen(menu), menu.getString(R.string.ADD_TO_CART));
    }

    static String token() {
        // Returns the access token kept in the default preferences, or null when none is stored.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("ACCESS_TOKEN_PREF", null);
    }

    /** A JSON call to the stand-in server outside the app. */
    static String call(String method, String path, String json) throws IOException {
        // Paths are relative to /api/ on the server. The appId header fixes app 4023, and the
        // bearer token is the one in preferences, so the request acts as whoever is signed in.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRun.server().url() + "/api/" + path).openConnection();
        connection.setRequestMethod(method);
        // Redirects are not followed, so a redirect's Location comes back as the result. The card
        // payment test relies on this to learn the billing page's result address.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("appId", "4023");
        connection.setRequestProperty("Authorization", "bearer " + token());
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading a header sends the request. Replies with status 400 and above are read from the
        // error stream, and a missing stream gives "".
        String location = connection.getHeaderField("Location");
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return location != null ? location : in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Puts the product of the list row into the cart with the row's cart button. */
    static void addFromList(MenuActivity menu, String product) {
        // Uses the row's own cart button, so no details screen opens on the way.
        row(shown(menu, ProductListFragment.class).getView(), product).findViewById(R.id.add_to_cart).performClick();
    }

    /** Opens the cart with the toolbar's cart icon, then its checkout. */
    static FinalizePurchaseFragment checkout(MenuActivity menu) {
        // The icon is looked up again after the wait, because findViewById returns null until the
        // view exists.
        assertTrue(AppRun.waitUntil(() -> menu.findViewById(R.id.cart_icon) != null));
        menu.findViewById(R.id.cart_icon).performClick();
        shown(menu, MyCartFragment.class).getView().findViewById(R.id.checkout).performClick();
        return shown(menu, FinalizePurchaseFragment.class);
    }

    /**
     * Chooses cash or card by checking its radio button and then confirms. What follows (the
     * account screen, a toast or the payment page) depends on each test's setup.
     */
    static void confirm(FinalizePurchaseFragment finalize, boolean cash) {
        ((RadioButton) finalize.getView().findViewById(cash ? R.id.radio_cash : R.id.radio_credit_card)).setChecked(true);
        finalize.getView().findViewById(R.id.confirm_purchase_button).performClick();
    }

    /** Taps the profile's tab with the title. */
    static void selectTab(MyProfileFragment profile, int title) {
        TabLayout tabs = profile.getView().findViewById(R.id.tabs);
        // Waits until the title shows among the tabs, then selects every tab whose text equals it.
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(tabs).contains(profile.getString(title))));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (profile.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
    }

    static List<JsonObject> purchasesOf(int userId) {
        List<JsonObject> owned = new ArrayList<>();
        // Collects the server store's purchases that Store.ownedBy returns for the user id. Tests
        // compare this count before and after a checkout.
        for (JsonElement purchase : Store.ownedBy(AppRun.server().store.purchases, userId)) {
            owned.add(purchase.getAsJsonObject());
        }
        return owned;
    }

    @Test
    public void browsesCategoriesAndSubCategoriesToProductsAndFiltersThem() {
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        tap(menu, "Clothing");
        tap(menu, "Shoes");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Canvas sneakers") && shows(menu, "Leather boots")));
        menu.onBackPressed();
        menu.onBackPressed();
        // The two backs lead from the Shoes product list back to the shop's first screen, where
        // Home is tapped.
        tap(menu, "Home");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug") && shows(menu, "Tote bag")));
        EditText search = screen(menu).findViewById(R.id.edit_search);
        // Typing filters the shown list: "Mug" keeps the ceramic mug and hides the tote bag.
        search.setText("Mug");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug") && !shows(menu, "Tote bag")));
    }

    @Test
    public void eachTemplateListsTheProductsInItsOwnRows() {
        // Apps 4024, 4025 and 4026 each use a different shop template, and index i pairs each app
        // with the holder its rows must use.
        Class<?>[] holders = {ProductFashionViewHolder.class, ProductRestaurantViewHolder.class, ProductFlowersViewHolder.class};
        for (int i = 0; i < holders.length; i++) {
            MenuActivity menu = startApp(4024 + i);
            // These apps open straight on the shop categories, so no drawer step is taken.
            assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ShopCategoriesFragment));
            tap(menu, "Home");
            assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug")));
            RecyclerView list = screen(menu).findViewById(R.id.recycler);
            // The holder class of the first row shows which template built the list.
            assertEquals(holders[i], list.findViewHolderForAdapterPosition(0).getClass());
        }
    }

    @Test
    public void productDetailsShowPhotosDimensionsStockAndAskTheBusinessInChat() {
        MenuActivity menu = startApp(4023);
        View boots = openProduct(menu, "Clothing", "Shoes", "Leather boots").getView();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Brown leather boots.")));
        // The leather boots are out of stock, so the notice shows and the buying buttons are gone.
        assertEquals(View.VISIBLE, boots.findViewById(R.id.out_of_stock_holder).getVisibility());
        assertEquals(View.GONE, boots.findViewById(R.id.action_button_holder).getVisibility());

        // The two backs lead from the boots' details past the Shoes list to the clothing
        // sub-categories, where Shirts is tapped.
        menu.onBackPressed();
        menu.onBackPressed();
        tap(menu, "Shirts");
        tap(menu, "Linen shirt");
        View root = shown(menu, ProductDetailsFragment.class).getView();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "A light linen shirt for warm days.")));
        // The linen shirt has two photos in the pager and three sizes in the spinner.
        assertEquals(2, ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount());
        Spinner dimensions = root.findViewById(R.id.dimensions_spinner);
        assertEquals(3, dimensions.getAdapter().getCount());
        // Spinner row 1 is the medium size. It shows 25.0% off $40.00, which gives the $30.00
        // beside it.
        List<String> medium = AppRun.visibleTexts(dimensions.getAdapter().getView(1, null, dimensions));
        assertTrue(medium.toString(), medium.containsAll(Arrays.asList("M", "25.0%", "$30.00", "$40.00")));
        assertEquals(View.GONE, root.findViewById(R.id.out_of_stock_holder).getVisibility());

        root.findViewById(R.id.chat_button).performClick();
        // Runs the chat fragment's transaction at once, so its arguments can be read without
        // polling.
        menu.getSupportFragmentManager().executePendingTransactions();
        ChatConversationData chat = (ChatConversationData) AppRun.currentFragment(menu).getArguments()
                .getSerializable("CONVERSATION_DATA_EXTRA");
        // The chat opens with a message that starts with the shirt's name and its $40.00 price and
        // attaches shirt_front.png.
        assertTrue(chat.initialMessage().body().startsWith("Linen shirt $40.00"));
        assertEquals("shirt_front.png", chat.initialMessage().attachment().fileName());
    }

    @Test
    public void addsADimensionAndFreeAndPaidSubProductsToTheCartWhichSurvivesReopeningTheMenu() {
        MenuActivity menu = startApp(4023);
        ProductDetailsFragment shirt = openProduct(menu, "Clothing", "Shirts", "Linen shirt");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Linen shirt")));
        ((Spinner) shirt.getView().findViewById(R.id.dimensions_spinner)).setSelection(1);
        // With the medium size selected, adding puts one product in the cart, and the toolbar
        // badge reads 1.
        addToCart(menu);
        assertTrue(AppRun.waitUntil(() -> badge(menu.findViewById(R.id.toolbar)).equals("1")));

        // The three backs lead from the shirt's details to the shop's first screen, where Food is
        // tapped.
        menu.onBackPressed();
        menu.onBackPressed();
        menu.onBackPressed();
        tap(menu, "Food");
        tap(menu, "Margherita pizza");
        shown(menu, ProductDetailsFragment.class);
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Tomato, mozzarella and basil.")));
        addToCart(menu);
        // Adding the pizza opens its sub-product categories instead of adding it straight away.
        shown(menu, SubProductCategoryListFragment.class);
        tap(menu, "Toppings");
        shown(menu, SubProductListFragment.class);
        View olives = row(screen(menu), "Olives");
        // After three taps on the olives, their row shows "2 free" and the screen's free counter
        // is hidden.
        for (int i = 0; i < 3; i++) {
            olives.findViewById(R.id.increase_button).performClick();
        }
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(row(screen(menu), "Olives")).contains("2 free")
                && screen(menu).findViewById(R.id.free_counter_text).getVisibility() == View.GONE));
        addToCart(menu);
        // Adding with toppings shows a dialog. Its go-to-cart button goes through press, so the
        // tap lands only once the button is attached.
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.go_to_cart_btn));
        shown(menu, MyCartFragment.class);
        // The cart must show $41.50 for the medium shirt and the pizza with olives.
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$41.50")));

        // Leaving the menu stores the cart; a new process starts with an empty one and the
        // reopened menu restores it.
        new Instrumentation().callActivityOnSaveInstanceState(menu, new Bundle());
        menu.finish();
        menu.getMyCartManager().clear();
        MenuActivity again = startApp(4023);
        // The badge reads 2, one for each restored product. The cart then shows the medium size,
        // the olives and the $41.50 total again.
        assertTrue(AppRun.waitUntil(() -> badge(again.findViewById(R.id.toolbar)).equals("2")));
        again.getNavigationController().goMyCart();
        shown(again, MyCartFragment.class);
        assertTrue(AppRun.waitUntil(() -> shows(again, "$41.50") && shows(again, "M") && shows(again, "Olives")));
    }

    @Test
    public void addsAProductToTheWishListAndRemovesItFromTheProfile() throws IOException {
        // A sign-in is needed because the wish list is checked on the server with that user's
        // token.
        AppRun.signIn("ben@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        tap(menu, "Home");
        row(shown(menu, ProductListFragment.class).getView(), "Ceramic mug").findViewById(R.id.wish_list).performClick();
        // Polls the server's wish list, and a failed request counts as not yet.
        assertTrue(AppRun.waitUntil(() -> {
            try {
                return call("GET", "Wish", null).contains("Ceramic mug");
            } catch (IOException e) {
                return false;
            }
        }));
        AppRun.openDrawerItem(menu, "My profile");
        MyProfileFragment profile = shown(menu, MyProfileFragment.class);
        selectTab(profile, R.string.WISHES);
        // The profile's wish row has the same button, which here removes the mug.
        row(profile.getView(), "Ceramic mug").findViewById(R.id.wish_list).performClick();
        assertTrue(AppRun.waitUntil(() -> AppRun.findText(profile.getView(), "Ceramic mug") == null));
        // After the removal, the server's wish list is the empty JSON array.
        assertEquals("[]", call("GET", "Wish", null));
    }

    @Test
    public void reviewsTheCartChangingQuantitiesAndRemovingProducts() {
        // The cart starts with the mug, and the tote bag makes two products and a badge of 2.
        MenuActivity menu = mugInCart();
        addFromList(menu, "Tote bag");
        assertTrue(AppRun.waitUntil(() -> badge(menu.findViewById(R.id.toolbar)).equals("2")));
        menu.findViewById(R.id.cart_icon).performClick();
        // A row's description area opens its product; its photo is no button.
        assertFalse(row(shown(menu, MyCartFragment.class).getView(), "Ceramic mug").findViewById(R.id.product_photo).performClick());
        row(screen(menu), "Ceramic mug").findViewById(R.id.description_container).performClick();
        shown(menu, ProductDetailsFragment.class);
        menu.onBackPressed();
        View cart = shown(menu, MyCartFragment.class).getView();
        // The mug at $12.00 plus the tote bag at $15.00 makes $27.00. A second mug gives $39.00,
        // one less returns to $27.00, and removing the tote bag leaves $12.00.
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$27.00")));
        row(cart, "Ceramic mug").findViewById(R.id.increment_quantity).performClick();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$39.00") && AppRun.visibleTexts(row(cart, "Ceramic mug")).contains("2")));
        row(cart, "Ceramic mug").findViewById(R.id.decrement_quantity).performClick();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$27.00")));
        row(cart, "Tote bag").findViewById(R.id.remove_from_cart_button).performClick();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$12.00") && !shows(menu, "Tote bag")));
        row(cart, "Ceramic mug").findViewById(R.id.remove_from_cart_button).performClick();
        // Removing the last product leaves the cart screen, and the cart manager must then be
        // empty.
        assertTrue(AppRun.waitUntil(() -> !(AppRun.currentFragment(menu) instanceof MyCartFragment)));
        assertTrue(menu.getMyCartManager().isEmpty());
    }

    @Test
    public void checksOutInCashAndTheOrderIsRecordedTheCartClearedAndTheHomeShown() {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = mugInCart();
        // Purchases of user 1, the signed-in account, are counted first, so the new order shows up
        // as one extra.
        int before = purchasesOf(1).size();
        // Confirmed just before the app is left: the reply waits there and shows on coming back.
        confirm(checkout(menu), true);
        AppRun.away(sMenus.get(0), 2500);
        // After AppRun.away returns, the finalize screen is still current, and the purchase
        // completed toast then shows.
        assertTrue(AppRun.currentFragment(menu) instanceof FinalizePurchaseFragment);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.PURCHASE_COMPLETED))));
        List<JsonObject> purchases = purchasesOf(1);
        assertEquals(before + 1, purchases.size());
        // The stored price equals the single mug's $12.00.
        assertEquals(12.0, purchases.get(purchases.size() - 1).get("price").getAsDouble(), 0.001);
        assertTrue(menu.getMyCartManager().isEmpty());
        // After the purchase, the cart is empty and the app moves on to the news feed.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof NewsFeedFragment));
    }

    @Test
    public void aShopThatOffersNeitherPickUpNorDeliveryStillTakesTheOrder() {
        // The settings object is edited in place in the server store, so the menu started next
        // sees both options off. finally switches them back on.
        JsonObject settings = AppRun.server().store.app(4023).getAsJsonObject("config").getAsJsonObject("settings");
        settings.addProperty("isPickFromStoreAvailable", false);
        settings.addProperty("isDeliveryPaymentAvailable", false);
        try {
            AppRun.signIn("anna@example.com", "secret12");
            MenuActivity menu = mugInCart();
            confirm(checkout(menu), true);
            assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.PURCHASE_COMPLETED))));
            List<JsonObject> purchases = purchasesOf(1);
            // Picked up: no shipping.
            assertEquals(12.0, purchases.get(purchases.size() - 1).get("price").getAsDouble(), 0.001);
        } finally {
            settings.addProperty("isPickFromStoreAvailable", true);
            settings.addProperty("isDeliveryPaymentAvailable", true);
        }
    }

    @Test
    public void payingByCardOpensTheBillingPageWhichAnswersUnpaidAndTheCartStays() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        tap(menu, "Home");
        addFromList(menu, "Tote bag");
        confirm(checkout(menu), false);
        // Card payment opens a web payment screen whose WebView loads a page from the server.
        WebView page = shown(menu, WebPaymentFragment.class).getView().findViewById(R.id.web_view);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(AppRun.server().url()));
        // The browser follows the billing page to its result address.
        String result = call("GET", url.substring(url.indexOf("/api/") + 5), null);
        assertTrue(result, result.contains("b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"));
        // Passes the result address to the page's WebViewClient as the WebView would, then lets
        // the looper run the app's reaction.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, result);
        AppRun.waitUntil(() -> true);
        // The unpaid result hides the Done item and leaves the one tote bag in the cart.
        assertFalse(((Toolbar) menu.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_item_done).isVisible());
        assertEquals(1, menu.getMyCartManager().totalQuantity());
    }

    @Test
    public void purchaseHistoryShowsAnOrdersProductsAndDeletesADeliveredOrder() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        // Places an order for product 5 with one of sub-product 51 through the API, outside the
        // app, so the history has an order to show.
        call("POST", "Purchase", "{\"paymentType\":1,\"delivery\":{\"type\":1},\"orderProducts\":[{\"productId\":5,"
                + "\"amount\":1,\"subProducts\":[{\"subProductId\":51,\"amount\":1,\"numberOfFree\":0}]}]}");
        List<JsonObject> purchases = purchasesOf(1);
        // The newest purchase is the last in the store's list, and editing its JSON in place
        // changes what the server returns afterwards.
        JsonObject order = purchases.get(purchases.size() - 1);
        // The business has delivered it.
        order.addProperty("status", 2);
        // The history row's title is built from the order's id.
        String title = "Order #" + order.get("id").getAsInt();

        MenuActivity menu = startApp(4023);
        MyProfileFragment profile = (MyProfileFragment) AppRun.openDrawerItem(menu, "My profile");
        selectTab(profile, R.string.PURCHASES);
        AppRun.clickText(row(profile.getView(), title), title);
        shown(menu, ProductListFragment.class);
        // Opening an order lists its products, here the green salad at $8.0.
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Green salad") && shows(menu, "$8.0")));
        menu.onBackPressed();
        View history = shown(menu, MyProfileFragment.class).getView();
        // The tab is selected again on the profile fragment that is current after going back.
        selectTab((MyProfileFragment) AppRun.currentFragment(menu), R.string.PURCHASES);
        row(history, title).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener with the delete item, as a tap on that item would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.menu_item_delete));
        assertTrue(AppRun.waitUntil(() -> AppRun.findText(history, title) == null));
        // The store must no longer hold the order. Gson's JsonObject equality compares contents,
        // so the edited order is matched.
        assertFalse(purchasesOf(1).contains(order));
    }

    @Test
    public void theSettingsAskForFeedbackBeforeAndAfterAPurchaseAndTheAnswersReachTheServer() {
        JsonObject settings = AppRun.server().store.app(4023).getAsJsonObject("config").getAsJsonObject("settings");
        // Purchase feedback is turned on in the store for this test only, and finally turns it off
        // again.
        settings.addProperty("hasPurchaseFeedback", true);
        try {
            AppRun.signIn("anna@example.com", "secret12");
            MenuActivity menu = mugInCart();
            FinalizePurchaseFragment finalize = checkout(menu);
            // Before confirming, checkout shows a questionnaire with an Online choice.
            View before = questions(menu, "Online");
            AppRun.clickText(before, "Online");
            // One question, so Done is what the dialog offers.
            assertTrue(AppRun.waitUntil(before.findViewById(R.id.done_btn)::isShown));
            press(before.findViewById(R.id.done_btn));
            // The chosen answer must reach the store as the value "112" for client id 1.
            assertTrue(AppRun.waitUntil(() -> answered("112")));
            confirm(finalize, true);
            // Confirming in cash brings a second questionnaire with a free-text answer before the
            // purchase completes.
            View after = questions(menu, "Anything we could do better?");
            ((EditText) after.findViewById(R.id.simple_answer_et)).setText("Faster delivery");
            press(after.findViewById(R.id.done_btn));
            assertTrue(AppRun.waitUntil(() -> answered("Faster delivery")));
            assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(R.string.PURCHASE_COMPLETED))));
        } finally {
            settings.addProperty("hasPurchaseFeedback", false);
        }
    }

    /** The questionnaire dialog once it shows the text. */
    static View questions(MenuActivity menu, String question) {
        // The dialog counts as ready once the latest dialog is showing, its decor view is attached
        // and it shows the question, so presses on its views take effect.
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow()
                && AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(question)));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static boolean answered(String value) {
        // Returns true when any stored answer has the value and client id 1.
        for (JsonObject answer : AppRun.server().store.answers) {
            if (answer.get("value").getAsString().equals(value) && answer.get("clientId").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void checkoutAsksForAnAccountThenForContactDetailsAndStopsWhileTheShopIsClosed() {
        MenuActivity menu = mugInCart();
        // Without a sign-in, confirming leads to the account screen instead of an order.
        confirm(checkout(menu), true);
        shown(menu, MyAccountFragment.class);

        // A copy of an existing user is added with a new id, a new email and a null phone number.
        // Working on a deep copy leaves the store's original user unchanged.
        JsonObject user = AppRun.server().store.userByEmail("ben@example.com").deepCopy();
        user.addProperty("id", AppRun.server().store.nextId());
        user.addProperty("email", "dana@example.com");
        user.add("phoneNumber", JsonNull.INSTANCE);
        AppRun.server().store.users.add(user);
        AppRun.signIn("dana@example.com", "secret12");
        MenuActivity incomplete = startApp(4023);
        confirm(checkout(incomplete), true);
        // The missing contact details make the app show the personal info dialog in the current
        // fragment's child fragment manager.
        assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(incomplete).getChildFragmentManager()
                .findFragmentByTag(PersonalInfoSetterDialogFragment.TAG) != null));

        // Open an hour either side of now by the GMT clock, and the shop's clock is five hours on.
        JsonObject config = AppRun.server().store.app(4023).getAsJsonObject("config");
        // A deep copy of the config lets finally put back the three keys this test changes.
        JsonObject saved = config.deepCopy();
        // now is the time of day in GMT in milliseconds. Start is now plus 23 hours and end is now
        // plus one hour, both wrapped into one day, so at 12:00 the shop opens at 11:00 and closes
        // at 13:00.
        long now = System.currentTimeMillis() % 86400000L;
        JsonArray days = new JsonArray();
        for (int day = 0; day < 7; day++) {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("dayOfWeek", day);
            JsonObject work = new JsonObject();
            work.addProperty("start", (now + 82800000L) % 86400000L);
            work.addProperty("end", (now + 3600000L) % 86400000L);
            schedule.add("workTime", work);
            schedule.addProperty("isDayOff", false);
            schedule.addProperty("isLunchTimeOff", true);
            days.add(schedule);
        }
        config.add("dailySchedules", days);
        // With the five-hour offset, the shop's clock reads 17:00 in that example, four hours
        // after closing.
        config.addProperty("timeOffsetInHours", 5);
        // Turning off all-day availability makes the schedule apply.
        config.getAsJsonObject("settings").addProperty("isShopAvailableAllTime", false);
        try {
            AppRun.signIn("anna@example.com", "secret12");
            int before = purchasesOf(1).size();
            MenuActivity closed = startApp(4023);
            confirm(checkout(closed), true);
            assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast(closed.getString(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME))));
            // The closed shop refuses the order: the cart still holds the mug and no purchase is
            // stored.
            assertTrue(closed.getMyCartManager().totalQuantity() == 1 && purchasesOf(1).size() == before);

            // At offset 0, the shop's clock is now, inside the open window, so a menu started
            // afresh completes the order.
            config.addProperty("timeOffsetInHours", 0);
            MenuActivity open = startApp(4023);
            confirm(checkout(open), true);
            assertTrue(AppRun.waitUntil(() -> purchasesOf(1).size() == before + 1));
        } finally {
            for (String key : new String[]{"dailySchedules", "timeOffsetInHours", "settings"}) {
                config.add(key, saved.get(key));
            }
        }
    }

    @Test
    public void checkoutPricesDeliveryFreeAboveTheMinimumAndCouponsAsTheServerDoes() throws IOException {
        AppRun.signIn("anna@example.com", "secret12");
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        tap(menu, "Clothing");
        tap(menu, "Shoes");
        addFromList(menu, "Canvas sneakers");
        View finalize = checkout(menu).getView();
        Spinner delivery = finalize.findViewById(R.id.delivery_providers);
        // Spinner item 1 is the $5.00 courier.
        assertEquals("$5.00, Courier", delivery.getAdapter().getItem(1));
        TextView shipping = finalize.findViewById(R.id.shipping_count_tv);
        TextView subtotal = finalize.findViewById(R.id.subtotal_price);
        delivery.setSelection(1);
        // The $54.00 sneakers are above the free-delivery minimum, so the courier costs $0.00.
        // Option 2 charges $3.00, which makes the subtotal $57.00.
        assertTrue(AppRun.waitUntil(() -> "$0.00".equals(shipping.getText().toString()) && "$54.00".equals(subtotal.getText().toString())));
        delivery.setSelection(2);
        assertTrue(AppRun.waitUntil(() -> "$3.00".equals(shipping.getText().toString()) && "$57.00".equals(subtotal.getText().toString())));

        EditText coupon = finalize.findViewById(R.id.coupon_edit);
        String[][] refused = {{"USED15", "ERROR_COUPON_HAS_BEEN_USED"}, {"OLD20", "ERROR_COUPON_IS_EXPIRED"}, {"NONE", "ERROR_COUPON_CODE_IS_INVALID"}};
        for (String[] code : refused) {
            coupon.setText(code[0]);
            finalize.findViewById(R.id.coupon_apply).performClick();
            // Each refused code's message is looked up by its string resource name. It must show
            // as a toast while the subtotal stays at $57.00.
            int message = menu.getResources().getIdentifier(code[1], "string", menu.getPackageName());
            assertTrue(code[0], AppRun.waitUntil(() -> ShadowToast.showedToast(menu.getString(message))));
            assertEquals("$57.00", subtotal.getText().toString());
        }
        coupon.setText("save10");
        finalize.findViewById(R.id.coupon_apply).performClick();
        // The accepted code takes off $5.40, which is 10% of the $54.00 of products, and leaves
        // the $3.00 shipping whole: 48.60 plus 3.00 gives $51.60. The coupon field is then
        // disabled.
        assertTrue(AppRun.waitUntil(() -> "$51.60".equals(subtotal.getText().toString()) && !coupon.isEnabled()));

        int before = purchasesOf(1).size();
        confirm((FinalizePurchaseFragment) AppRun.currentFragment(menu), true);
        assertTrue(AppRun.waitUntil(() -> purchasesOf(1).size() == before + 1));
        List<JsonObject> purchases = purchasesOf(1);
        // The stored price matches the discounted $51.60.
        assertEquals(51.6, purchases.get(purchases.size() - 1).get("price").getAsDouble(), 0.001);
    }
}
