/*
 * Shows one drawer entry with its title and a chat-count badge when one applies. The constructor
 * binds the views and keeps the brand colour, and bind() fills them from a DrawerItem. A tap on
 * the container runs the callback of whichever item was bound last, so bind() has to run before
 * the first tap.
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

public class DefaultDrawerViewHolder extends RecyclerView.ViewHolder {
    
    private DrawerItem mDrawerItem;
    private int mBrandColor;
    
    @BindView(R.id.item_text)
    TextView mItem;
    @BindView(R.id.notification_badge_view)
    NotificationBadgeView mNotificationBadgeView;
    
    public DefaultDrawerViewHolder(View itemView, int brandColor) {
        super(itemView);
        // Fills mItem and mNotificationBadgeView from itemView; both stay null until this runs.
        ButterKnife.bind(this, itemView);
        mBrandColor = brandColor;
    }
    
    public void bind(DrawerItem drawerItem) {
        // Kept so a later tap runs the callback of the item currently shown, even after the holder
        // is recycled and rebound.
        mDrawerItem = drawerItem;
        mItem.setText(drawerItem.title());
        // The badge is filled with the brand colour and its count is drawn in white.
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(drawerItem, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }
    
    @OnClick(R.id.default_drawer_container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
    
}
