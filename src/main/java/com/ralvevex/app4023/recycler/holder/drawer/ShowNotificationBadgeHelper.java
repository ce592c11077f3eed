/*
 * Decides, for each drawer row being bound, whether its badge is visible and, if it is, sets the
 * count and both colours. It is called from the bind() of every drawer holder here, each passing
 * its own badge and text colours.
 */
package com.ralvevex.app4023.recycler.holder.drawer;

import android.view.View;

import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.model.settings.NavigationItem;
import com.ralvevex.app4023.view.NotificationBadgeView;

class ShowNotificationBadgeHelper {
    
    // Only drawer items of type 5 with a positive counter show the badge
    static void showNotificationBadgeIfNeed(DrawerItem drawerItem, int badgeColor, int textColor, NotificationBadgeView notificationBadgeView) {
        int counter = drawerItem.counter();
        if (drawerItem.type() == NavigationItem.MenuType.CHAT && counter > 0) {
            // Visibility, count and colours are all set each time because a recycled badge view
            // may still hold another row's values.
            notificationBadgeView.setVisibility(View.VISIBLE);
            notificationBadgeView.setNotificationCount(counter);
            notificationBadgeView.setBadgeColor(badgeColor);
            notificationBadgeView.setTextColor(textColor);
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space. This branch
            // also hides a badge left visible by the row previously bound to this view.
            notificationBadgeView.setVisibility(View.GONE);
        }
    }
    
}
