package com.ralvevex.app4023.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvevex.app4023.AppRun;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuActivity;
import com.ralvevex.app4023.activity.splash.SplashActivity;
import com.ralvevex.app4023.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app4023.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app4023.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductCategoryListFragment;
import com.ralvevex.app4023.fragment.shop.subproduct.SubProductListFragment;
import com.ralvevex.app4023.model.chat.ChatConversationData;
import com.ralvevex.app4023.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app4023.recycler.holder.shop.ProductFashionViewHolder;
import com.ralvevex.app4023.recycler.holder.shop.ProductFlowersViewHolder;
import com.ralvevex.app4023.recycler.holder.shop.ProductRestaurantViewHolder;
import com.ralvevex.app4023.view.BadgeView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The shop: categories, products, details, the cart, the wish list, checkout and purchases. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static MenuActivity startApp(int appId) {
        Intent intent = AppRun.launcherIntent(SplashActivity.class).putExtra("APP_ID_EXTRA", appId);
        return AppRun.follow(AppRun.launch(SplashActivity.class, intent), MenuActivity.class);
    }

    static View screen(MenuActivity menu) {
        return AppRun.currentFragment(menu).getView();
    }

    static boolean shows(MenuActivity menu, String text) {
        return AppRun.currentFragment(menu) != null && AppRun.currentFragment(menu).getView() != null
                && AppRun.visibleTexts(screen(menu)).contains(text);
    }

    static void tap(MenuActivity menu, String text) {
        assertTrue("no " + text, AppRun.waitUntil(() -> shows(menu, text)));
        View recycler = screen(menu).findViewById(R.id.recycler);
        AppRun.clickText(recycler != null ? recycler : screen(menu), text);
    }


    /** The row of the list under root that shows the text. */
    static View row(View root, String text) {
        assertTrue("no row " + text, AppRun.waitUntil(() -> find(root, text) != null));
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The number on the toolbar's cart badge, or "" without one. */
    static String badge(View view) {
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
        assertTrue("no " + type.getSimpleName(), AppRun.waitUntil(() -> type.isInstance(AppRun.currentFragment(menu))
                && AppRun.currentFragment(menu).isResumed()));
        return type.cast(AppRun.currentFragment(menu));
    }

    /** Opens the product from the shop's first screen through its category path. */
    static ProductDetailsFragment openProduct(MenuActivity menu, String... path) {
        AppRun.openDrawerItem(menu, "Shop");
        for (String step : path) {
            tap(menu, step);
        }
        return shown(menu, ProductDetailsFragment.class);
    }

    static void addToCart(MenuActivity menu) {
        AppRun.clickText(screen(menu), menu.getString(R.string.ADD_TO_CART));
    }

    @Test
    public void browsesCategoriesAndSubCategoriesToProductsAndFiltersThem() {
        ShadowLog.stream = System.out;
        MenuActivity menu = startApp(4023);
        AppRun.openDrawerItem(menu, "Shop");
        tap(menu, "Clothing");
        tap(menu, "Shoes");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Canvas sneakers") && shows(menu, "Leather boots")));
        menu.onBackPressed();
        menu.onBackPressed();
        tap(menu, "Home");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug") && shows(menu, "Tote bag")));
        EditText search = screen(menu).findViewById(R.id.edit_search);
        search.setText("mug");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug") && !shows(menu, "Tote bag")));
    }

    @Test
    public void eachTemplateListsTheProductsInItsOwnRows() {
        Class<?>[] holders = {ProductFashionViewHolder.class, ProductRestaurantViewHolder.class, ProductFlowersViewHolder.class};
        for (int i = 0; i < holders.length; i++) {
            MenuActivity menu = startApp(4024 + i);
            assertTrue(AppRun.waitUntil(() -> AppRun.currentFragment(menu) instanceof ShopCategoriesFragment));
            tap(menu, "Home");
            assertTrue(AppRun.waitUntil(() -> shows(menu, "Ceramic mug")));
            RecyclerView list = screen(menu).findViewById(R.id.recycler);
            assertEquals(holders[i], list.findViewHolderForAdapterPosition(0).getClass());
            menu.finish();
        }
    }

    @Test
    public void productDetailsShowPhotosDimensionsStockAndAskTheBusinessInChat() {
        MenuActivity menu = startApp(4023);
        View boots = openProduct(menu, "Clothing", "Shoes", "Leather boots").getView();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Brown leather boots.")));
        assertEquals(View.VISIBLE, boots.findViewById(R.id.out_of_stock_holder).getVisibility());
        assertEquals(View.GONE, boots.findViewById(R.id.action_button_holder).getVisibility());

        menu.onBackPressed();
        menu.onBackPressed();
        tap(menu, "Shirts");
        tap(menu, "Linen shirt");
        View root = shown(menu, ProductDetailsFragment.class).getView();
        assertTrue(AppRun.waitUntil(() -> shows(menu, "A light linen shirt for warm days.")));
        assertEquals(2, ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount());
        Spinner dimensions = root.findViewById(R.id.dimensions_spinner);
        assertEquals(3, dimensions.getAdapter().getCount());
        List<String> medium = AppRun.visibleTexts(dimensions.getAdapter().getView(1, null, dimensions));
        assertTrue(medium.toString(), medium.containsAll(Arrays.asList("M", "25.0%", "$30.00", "$40.00")));
        assertEquals(View.GONE, root.findViewById(R.id.out_of_stock_holder).getVisibility());

        root.findViewById(R.id.chat_button).performClick();
        menu.getSupportFragmentManager().executePendingTransactions();
        ChatConversationData chat = (ChatConversationData) AppRun.currentFragment(menu).getArguments()
                .getSerializable("CONVERSATION_DATA_EXTRA");
        assertTrue(chat.initialMessage().body().startsWith("Linen shirt $40.00"));
        assertEquals("shirt_front.png", chat.initialMessage().attachment().fileName());
    }

    @Test
    public void addsADimensionAndFreeAndPaidSubProductsToTheCartWhichSurvivesReopeningTheMenu() {
        MenuActivity menu = startApp(4023);
        ProductDetailsFragment shirt = openProduct(menu, "Clothing", "Shirts", "Linen shirt");
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Linen shirt")));
        ((Spinner) shirt.getView().findViewById(R.id.dimensions_spinner)).setSelection(1);
        addToCart(menu);
        assertTrue(AppRun.waitUntil(() -> badge(menu.findViewById(R.id.toolbar)).equals("1")));

        menu.onBackPressed();
        menu.onBackPressed();
        menu.onBackPressed();
        tap(menu, "Food");
        tap(menu, "Margherita pizza");
        shown(menu, ProductDetailsFragment.class);
        assertTrue(AppRun.waitUntil(() -> shows(menu, "Tomato, mozzarella and basil.")));
        addToCart(menu);
        shown(menu, SubProductCategoryListFragment.class);
        tap(menu, "Toppings");
        shown(menu, SubProductListFragment.class);
        View olives = row(screen(menu), "Olives");
        for (int i = 0; i < 3; i++) {
            olives.findViewById(R.id.increase_button).performClick();
        }
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(row(screen(menu), "Olives")).contains("2 free")
                && screen(menu).findViewById(R.id.free_counter_text).getVisibility() == View.GONE));
        addToCart(menu);
        assertTrue(AppRun.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_to_cart_btn).performClick();
        shown(menu, MyCartFragment.class);
        assertTrue(AppRun.waitUntil(() -> shows(menu, "$41.50")));

        // Leaving the menu stores the cart; a new process starts with an empty one and the
        // reopened menu restores it.
        new Instrumentation().callActivityOnSaveInstanceState(menu, new Bundle());
        menu.finish();
        menu.getMyCartManager().clear();
        MenuActivity again = startApp(4023);
        assertTrue(AppRun.waitUntil(() -> badge(again.findViewById(R.id.toolbar)).equals("2")));
        again.getNavigationController().goMyCart();
        shown(again, MyCartFragment.class);
        assertTrue(AppRun.waitUntil(() -> shows(again, "$41.50") && shows(again, "M") && shows(again, "Olives")));
    }
}
