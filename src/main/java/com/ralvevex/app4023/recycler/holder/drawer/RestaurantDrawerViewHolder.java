/*
 * Shows a drawer entry whose optional icon sits beside the title text, plus a chat-count badge. It
 * takes no brand colour, so every badge is white with black text. bind() fills the views and
 * stores the item, and a tap on the container runs that item's callback.
 */
package com.ralvevex.app4023.recycler.holder.drawer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.view.NotificationBadgeView;

public class RestaurantDrawerViewHolder extends RecyclerView.ViewHolder {

    private DrawerItem mDrawerItem;
    
    @BindView(R.id.item_text)
    TextView mItem;
    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;
    
    /**
     * Only binds views; unlike the other drawer holders there is no colour to store.
     */
    public RestaurantDrawerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DrawerItem drawerItem) {
        mDrawerItem = drawerItem;
        mItem.setText(drawerItem.title());
        // iconId() is read twice, once for this null check and once as the drawable id.
        if (drawerItem.iconId() != null) {
            // Sets the icon as a start-side drawable at its intrinsic size, with 0 for no drawable
            // on the other three sides. A null id leaves any drawable set by an earlier bind.
            mItem.setCompoundDrawablesWithIntrinsicBounds(drawerItem.iconId(), 0, 0, 0);
        }
        // A white badge with black count text, independent of any brand colour.
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(drawerItem, Color.WHITE, Color.BLACK, mNotificationBadgeView);
    }
    
    @OnClick(R.id.restaurant_drawer_container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
    
}
