/*
 * Follows the same flow as DefaultDrawerViewHolder: title text, brand-coloured badge with white
 * text, and a tap that runs the bound item's callback. It differs only in the layout ids it
 * expects, notification_badge and fashion_drawer_container.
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

public class FashionDrawerViewHolder extends RecyclerView.ViewHolder {
    
    private DrawerItem mDrawerItem;
    private int mBrandColor;
    
    @BindView(R.id.item_text)
    TextView mItem;
    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;
    
    public FashionDrawerViewHolder(View itemView, int brandColor) {
        super(itemView);
        mBrandColor = brandColor;
        // Neither step depends on the other, so storing the colour before binding views is safe to
        // reorder.
        ButterKnife.bind(this, itemView);
    }
    
    public void bind(DrawerItem drawerItem) {
        // Replaced on every bind, so onItemClicked always acts on the item shown now.
        mDrawerItem = drawerItem;
        mItem.setText(drawerItem.title());
        // For an item that doesn't qualify, the helper hides the badge, which also clears one left
        // from a previous item.
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(drawerItem, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }
    
    @OnClick(R.id.fashion_drawer_container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
    
}
