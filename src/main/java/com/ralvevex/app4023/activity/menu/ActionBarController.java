/*
 * Links the navigation drawer to the toolbar through an ActionBarDrawerToggle and switches the
 * toolbar's navigation button between two modes. In drawer mode the indicator opens an unlocked
 * drawer; in back mode the drawer is locked closed and a tap pops the fragment back stack. The
 * constructor registers the toggle as the drawer listener. Opening the drawer hides the soft
 * keyboard and posts a DrawerOpenedEvent on the default EventBus, while closing it calls the
 * supplied listener. turnOn and turnOff each end by re-syncing the toggle so the icon matches the
 * chosen mode.
 */
package com.ralvevex.app4023.activity.menu;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.eventbus.DrawerOpenedEvent;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.SoftKeyboardUtils;

import org.greenrobot.eventbus.EventBus;

class ActionBarController implements View.OnClickListener {

    private final AppCompatActivity mActivity;
    private final DrawerLayout mDrawer;
    private final Toolbar mToolbar;
    private final AbstractTemplate mTemplate;
    /**
     * The single object through which both modes are switched; it stays registered as the drawer
     * listener for the controller's lifetime.
     */
    private final ActionBarDrawerToggle mDrawerToggle;
    
    ActionBarController(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar, AbstractTemplate template,
                        final OnDrawerClosedListener onDrawerClosedListener) {
        mActivity = activity;
        mDrawer = drawer;
        mToolbar = toolbar;
        mTemplate = template;
        
        mDrawerToggle = new ActionBarDrawerToggle(
            activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                SoftKeyboardUtils.hideKeyboard(activity);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The listener is called with no null check, so callers must always pass one.
                onDrawerClosedListener.onDrawerClosed();
            }
        };
        
        mDrawer.addDrawerListener(mDrawerToggle);
        // Aligns the indicator with the drawer's current open or closed state right after
        // registration.
        mDrawerToggle.syncState();
    }
    
    void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // With the home-as-up arrow off, the toggle's drawer indicator is what the toolbar shows.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Clearing the listener returns navigation clicks to the toggle, which then opens and
        // closes the drawer instead of calling onClick.
        mDrawerToggle.setToolbarNavigationClickListener(null);
        mDrawerToggle.syncState();

        // A zero id is skipped, leaving the toggle's own drawable. A template icon is set after
        // syncState so the toggle's drawable update does not replace it.
        int toolbarDrawerId = mTemplate.drawerIconId();
        if (toolbarDrawerId != 0)
            mToolbar.setNavigationIcon(toolbarDrawerId);

        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false); // disable "hamburger to arrow" drawable
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.setToolbarNavigationClickListener(this); // when DrawerToggle is disabled i.e. setDrawerIndicatorEnabled(false), navigation icon clicks are disabled i.e. the UP button will not work. We need to add a listener, as in below, so DrawerToggle will forward click events to this listener.
        mDrawerToggle.syncState(); // This is necessary to change the icon of the Drawer Toggle upon state change.
        // Locking closed stops an edge swipe from opening the drawer while the button acts as up.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onClick(View v) {
        // Reached only in back mode, since turnOff is the only place this object is set as the
        // navigation click listener.
        mActivity.getSupportFragmentManager().popBackStack();
    }
    
    interface OnDrawerClosedListener {
        
        void onDrawerClosed();       
    }
}
