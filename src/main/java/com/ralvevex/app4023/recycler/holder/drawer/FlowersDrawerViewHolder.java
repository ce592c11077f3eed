/*
 * Shows a drawer entry with an optional icon, a title and a chat-count badge. The constructor
 * binds three views and keeps the brand colour. bind() fills them from a DrawerItem and hands the
 * badge to ShowNotificationBadgeHelper. A tap on the container runs the callback of the item
 * stored by the last bind().
 */
package com.ralvevex.app4023.recycler.holder.drawer;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.DrawerItem;
import com.ralvevex.app4023.view.NotificationBadgeView;

public class FlowersDrawerViewHolder extends RecyclerView.ViewHolder {
    
    private DrawerItem mDrawerItem;
    private int mBrandColor;
    
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.item_text)
    TextView mItem;
    @BindView(R.id.notification_badge)
    NotificationBadgeView mNotificationBadgeView;
    
    public FlowersDrawerViewHolder(View itemView, int brandColor) {
        super(itemView);
        mBrandColor = brandColor;
        ButterKnife.bind(this, itemView);
    }
    
    public void bind(DrawerItem item) {
        mDrawerItem = item;
        mItem.setText(item.title());
        // iconId() returns a nullable Integer resource id, so it is checked before unboxing.
        Integer iconId = item.iconId();
        // With a null id the ImageView is left untouched and keeps whatever image it already
        // showed, including one from a previously bound item.
        if (iconId != null) {
            mIcon.setImageResource(iconId);
        }
        // The badge gets the brand colour with white text and is hidden unless the helper's
        // conditions hold.
        ShowNotificationBadgeHelper.showNotificationBadgeIfNeed(item, mBrandColor, Color.WHITE, mNotificationBadgeView);
    }
    
    @OnClick(R.id.container)
    void onItemClicked() {
        mDrawerItem.onClickListener().run();
    }
    
}
