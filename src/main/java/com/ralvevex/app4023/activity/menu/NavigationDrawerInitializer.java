/*
 * Builds the navigation drawer inside a given container and returns its adapter. The activity's
 * MenuController supplies the template, the configured navigation items, the unread counter, the
 * brand color and the navigation actions. The template decides the container setup, layout
 * manager, decorations, adapter and footer logo. Each configured item becomes a DrawerItem whose
 * icon is chosen by its type and whose click action comes from getDrawerRunnable. The header then
 * shows either a close icon or the brand logo, depending on whether the template uses a full-width
 * drawer.
 */
package com.ralvevex.app4023.activity.menu;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.settings.NavigationItem;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.recycler.adapter.drawer.BaseDrawerAdapter;
import com.ralvevex.app4023.util.AppLogoHelper;
import com.ralvevex.app4023.util.IntentUtils;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.SoftKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

class NavigationDrawerInitializer {

    private static final String TAG = NavigationDrawerInitializer.class.getSimpleName();

    public static BaseDrawerAdapter init(final Activity activity, final DrawerLayout drawer, final RelativeLayout drawerContainer) {
        // The cast requires the activity to implement MenuController; any other activity throws
        // ClassCastException here.
        MenuController menuController = (MenuController) activity;
        return initNavigationDrawer(activity, menuController, drawer, drawerContainer);
    }

    private static BaseDrawerAdapter initNavigationDrawer(final Activity activity, final MenuController menuController, final DrawerLayout drawer, final RelativeLayout drawerContainer) {
        Logger.v(TAG, "initNavigationDrawer");
        final AbstractTemplate template = menuController.getTemplate();
        template.initDrawerContainer(drawerContainer);

        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // This runs on every slide callback, so the keyboard is hidden as soon as the
                // drawer starts moving in either direction.
                SoftKeyboardUtils.hideKeyboard(activity);
            }
        });

        // With attachToRoot set to true, inflate returns drawerContainer itself, so the later
        // findViewById calls search the whole container.
        View navigationDrawer = LayoutInflater.from(activity).inflate(R.layout.content_navigation_drawer, drawerContainer, true);
        RecyclerView recycler = navigationDrawer.findViewById(R.id.navigation_recycler);
        recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = template.getDrawerLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);

        for (RecyclerView.ItemDecoration decoration : template.getItemDecorations(activity)) {
            recycler.addItemDecoration(decoration);
        }

        // The array's order is the lookup table for item types: index 0 is the feed icon and index
        // 1 the shop icon, through index 9 for tours.
        Integer[] drawerIcons = {
                template.drawerFeedIcon(),
                template.drawerShopIcon(),
                template.drawerMyProfileIcon(),
                template.drawerAboutIcon(),
                template.drawerGalleryIcon(),
                template.drawerChatIcon(),
                template.drawerMyAccountIcon(),
                template.drawerBookingIcon(),
                template.drawerEventsIcon(),
                template.drawerToursIcon()
        };
        List<DrawerItem> drawerItems = new ArrayList<>();
        List<NavigationItem> navigationItems = menuController.appConfigStorage().navigationItems();
        for (NavigationItem item : navigationItems) {
            // item.type() is used directly as the index, so it must be between 0 and 9; for
            // example, type 1 gets drawerShopIcon(), and a type of 10 throws
            // ArrayIndexOutOfBoundsException.
            drawerItems.add(new DrawerItem(drawerIcons[item.type()],
                            item.name(),
                            item.type(),
                            menuController.getUnreadMessagesConfig().getUnreadCounter(),
                            menuController.getNavigationController().getDrawerRunnable(item.type(), true)
                    )
            );
        }
        // The adapter comes from the template, so item layout and brand coloring depend on the
        // active template.
        BaseDrawerAdapter adapter = template.getDrawerAdapter(drawerItems, menuController.getBrandColor());
        recycler.setAdapter(adapter);

        ImageView artyGeekLogo = navigationDrawer.findViewById(R.id.arty_geek_logo);
        artyGeekLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the footer logo opens a fixed web address in the browser through
                // IntentUtils.
                IntentUtils.openUrl(activity, "https://app-maker.example/");
            }
        });
        // The click listener is attached before the template styles the footer logo.
        template.initFooterLogo(artyGeekLogo);

        initDrawerHeader(menuController, drawer, drawerContainer);
        return adapter;
    }

    /**
     * Both header views are looked up in drawerContainer, so they must exist there after
     * initDrawerContainer and the inflation; only one of the two is made visible.
     */
    private static void initDrawerHeader(final MenuController menuController, final DrawerLayout drawer, RelativeLayout drawerContainer) {
        Logger.v(TAG, "initDrawerHeader");
        ImageView drawerHeaderLogo = drawerContainer.findViewById(R.id.drawer_brand_logo);
        ImageView drawerHeaderHideIcon = drawerContainer.findViewById(R.id.drawer_hide_icon);

        if (menuController.getTemplate().isFullWidthDrawer()) {
            drawerHeaderHideIcon.setVisibility(View.VISIBLE);
            drawerHeaderHideIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hide icon closes the drawer on the START edge.
                    drawer.closeDrawer(GravityCompat.START);
                }
            });
        } else {
            drawerHeaderLogo.setVisibility(View.VISIBLE);
            // AppLogoHelper fills the brand logo from the MenuController before the logo is made
            // clickable to open the about page.
            AppLogoHelper.initLogo(drawerHeaderLogo, menuController);

            drawerHeaderLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuController.getNavigationController().goAboutUs();
                }
            });
        }
    }
}
