/*
 * Shows the cart action in the options menu when the cart holds items. It puts a badge with the
 * total item quantity on the cart icon, plays a bounce animation and sends taps to the cart
 * screen. The constructor casts the activity to MenuController, which supplies the cart manager,
 * template, brand colour and navigation. attemptShowCart is meant to run whenever the menu is
 * built.
 */
package com.ralvevex.app4023.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.tool.MyCartManager;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.view.BadgeView;

class CartIconHelper {
    
    private static final String TAG = CartIconHelper.class.getSimpleName();
    
    private final MenuController mMenuController;
    private final Context mContext;
    private final Animation mBounceAnimation;
    /**
     * One listener is shared by every cart icon view this helper sets up.
     */
    private final View.OnClickListener mGoCartClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mMenuController.getNavigationController().goMyCart();
        }
    };

    CartIconHelper(Activity activity) {
        mContext = activity;
        mBounceAnimation = AnimationUtils.loadAnimation(activity, R.anim.cart_badge_bounce);
        // The activity must implement MenuController, or this cast throws ClassCastException.
        mMenuController = (MenuController) activity;
    }
    
    /**
     * The menu must already contain menu_item_cart. With an empty cart nothing is touched, so the
     * item keeps whatever visibility the inflated menu gave it.
     */
    void attemptShowCart(Menu menu) {
        boolean isCartAvailable = false;

        MyCartManager myCartManager = mMenuController.getMyCartManager();
        if (!myCartManager.isEmpty())
            isCartAvailable = true;
        
        Logger.v(TAG, "attemptShowCart, isCartAvailable " + isCartAvailable);

        if (isCartAvailable) {
            MenuItem cart = menu.findItem(R.id.menu_item_cart);
            cart.setVisible(true);
            // Setting the layout inflates a fresh action view on each call, so a new badge is
            // attached to the new icon every time.
            MenuItemCompat.setActionView(cart, R.layout.cart_icon_layout);
            ImageView cartIconView = MenuItemCompat.getActionView(cart).findViewById(R.id.cart_icon);
            cartIconView.setOnClickListener(mGoCartClickedListener);
            BadgeView badgeView = new BadgeView(mContext, cartIconView);
            badgeView.setBadgePosition(2);
            badgeView.setText(String.valueOf(myCartManager.totalQuantity()));
            // The template styles the icon and badge with the brand colour before the badge is
            // shown.
            mMenuController.getTemplate().initCartIcon(cartIconView, badgeView, mMenuController.getBrandColor());
            badgeView.show();
            if (mBounceAnimation != null)
                badgeView.startAnimation(mBounceAnimation);
        }
    }
}
