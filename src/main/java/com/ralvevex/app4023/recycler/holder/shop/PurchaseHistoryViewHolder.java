/*
 * Shows one row of the purchase history: order date, id, formatted total and a colored status
 * label from a PurchaseModel. bind stores the purchase so the handlers can use it later. A click
 * opens the purchase's products. A long click shows a delete popup, but only for purchases that
 * allow deletion. Choosing delete posts a PurchaseDeleteEvent on the default EventBus and leaves
 * the actual removal to its subscriber.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.eventbus.shop.PurchaseDeleteEvent;
import com.ralvevex.app4023.model.history.PurchaseModel;
import com.ralvevex.app4023.util.PopupMenuHelper;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

public class PurchaseHistoryViewHolder extends RecyclerView.ViewHolder implements
        PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.purchase_date) TextView mDateView;
    @BindView(R.id.purchase_id) TextView mPurchaseIdTv;
    @BindView(R.id.price) TextView mPriceView;
    @BindView(R.id.status) TextView mStatusView;

    private final MenuController mMenuController;
    /**
     * Purchase from the last bind, read by the click, long-click and menu handlers.
     */
    private PurchaseModel mPurchase;

    public PurchaseHistoryViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(PurchaseModel purchase) {
        mPurchase = purchase;

        mDateView.setText(TimeUtils.getPurchaseFormattedDate(purchase.orderedTime()));
        // The id is converted to a string and inserted into the ID format resource.
        mPurchaseIdTv.setText(mPurchaseIdTv.getContext().getString(R.string.ID, String.valueOf(purchase.id())));
        String total = mPriceView.getContext().getString(R.string.TOTAL);
        // The total label and the price are joined with one space. The price is formatted with the
        // purchase's own currency, not the app's current one.
        mPriceView.setText(total + " " + PriceFormatter.format(purchase.currency(), purchase.price()));

        // Each known status gets its own text and color. A status outside these four cases changes
        // neither of them.
        switch (purchase.status()) {
            case PurchaseModel.Status.NEW:
                mStatusView.setTextColor(Color.parseColor("#32a7f1"));
                mStatusView.setText(R.string.NEW);
                break;
            case PurchaseModel.Status.IN_PROGRESS:
                mStatusView.setTextColor(Color.parseColor("#f89133"));
                mStatusView.setText(R.string.IN_PROGRESS);
                break;
            case PurchaseModel.Status.DELIVERED:
                mStatusView.setTextColor(Color.parseColor("#6ed85b"));
                mStatusView.setText(R.string.DELIVERED);
                break;
            case PurchaseModel.Status.RETURNED:
                mStatusView.setTextColor(Color.parseColor("#ff4c22"));
                mStatusView.setText(R.string.RETURNED);
                break;
        }
    }

    @OnClick(R.id.root)
    void onPurchaseClicked() {
        mMenuController.getNavigationController().goPurchaseProducts(mPurchase);
    }

    @OnLongClick(R.id.root)
    boolean onPurchaseLongClicked() {
        // Purchases that cannot be deleted get no menu, but the long press is still consumed.
        if (mPurchase.isAbleToDelete()) {
            // The popup is anchored to the date view, and this holder receives the menu item
            // clicks.
            PopupMenuHelper.show(R.menu.menu_item_my_purchase, mDateView, this);
        }
        // Returning true tells Android the long press was handled, so no normal click follows it.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_delete:
                // Only the delete item acts. Any other item id falls through and does nothing.
                EventBus.getDefault().post(new PurchaseDeleteEvent(mPurchase));
                break;
        }
        // False reports the item as not consumed. The event has already been posted.
        return false;
    }

}
