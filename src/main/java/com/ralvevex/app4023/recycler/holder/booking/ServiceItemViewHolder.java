/*
 * Renders one bookable service and forwards taps on it. bind styles the add button in the brand
 * color through ButtonStyleFactory, then sets the title, the duration or group label, the waiting
 * time and the formatted price. It then wraps the root and the add button in a new
 * AddServiceButton, which is hidden when no currency is set and disabled when the service is
 * already checked. A tap on the root or on the add button sends the bound service and that wrapper
 * to the listener, which can then change the button's state.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.model.settings.Currency;
import com.ralvevex.app4023.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app4023.util.PriceFormatter;
import com.ralvevex.app4023.util.stylefactory.ButtonStyleFactory;

public class ServiceItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_item_root)
    ConstraintLayout mRoot;
    @BindView(R.id.service_item_title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.waiting_time)
    TextView mWaitingTimeView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.add_button)
    TextView mAddButton;
    @BindString(R.string.WAITING)
    String mWaitingLabel;
    @BindString(R.string.GROUP_SERVICE)
    String mGroupServiceLabel;

    /**
     * Resources are taken from the item view once and reused for the plurals and button styling on
     * every bind.
     */
    private final Resources mResources;
    private final MenuController mMenuController;
    private final ServiceItemAdapter.OnAddClickedListener mOnAddClickedListener;
    private ServiceItemAdapter.AddServiceButton mAddServiceButton;

    private BookingServiceModel mServiceItem;

    public ServiceItemViewHolder(View itemView, MenuController menuController, ServiceItemAdapter.OnAddClickedListener onAddClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mResources = itemView.getResources();
        mMenuController = menuController;
        mOnAddClickedListener = onAddClickedListener;
    }

    public void bind(BookingServiceModel serviceItem) {
        mServiceItem = serviceItem;

        int brandColor = mMenuController.getBrandColor();
        mAddButton.setBackground(ButtonStyleFactory.borderedButtonBg(mResources, brandColor));
        mAddButton.setTextColor(ButtonStyleFactory.borderedButtonTextColor(brandColor));
        Drawable addIcon = ButtonStyleFactory.addButtonIcon(mResources, brandColor);
        mAddButton.setCompoundDrawablesWithIntrinsicBounds(addIcon, null, null, null);

        mTitleView.setText(serviceItem.name());
        // type 1 is a group service
        if (serviceItem.type() == BookingServiceModel.TYPE_GROUP) {
            // The two branches use different prefixes: a single space before the group label, and
            // ": " before the duration plural text, for example ": " followed by the text for 30.
            mDurationView.setText(" " + mGroupServiceLabel);
        } else {
            String durationPlurals = mResources.getQuantityString(R.plurals.MIN, serviceItem.duration(), serviceItem.duration());
            mDurationView.setText(": " + durationPlurals);
        }

        int waitingTimeMinutes = serviceItem.waitingTime();
        // A waiting time of 0 is still shown, as a zero-minute plural. Any negative value, such as
        // -1, hides the view instead.
        if (waitingTimeMinutes >= 0) {
            mWaitingTimeView.setVisibility(View.VISIBLE);
            String pluralsTime = mResources.getQuantityString(R.plurals.MIN, waitingTimeMinutes, waitingTimeMinutes);
            mWaitingTimeView.setText(mWaitingLabel + ": " + pluralsTime);
        } else {
            mWaitingTimeView.setVisibility(View.GONE);
        }

        Currency currency = mMenuController.getCurrency();
        mPriceView.setText(PriceFormatter.format(currency, serviceItem));
        // A new wrapper is built on each bind, so a recycled holder never hands the listener a
        // wrapper left over from an earlier service.
        mAddServiceButton = new ServiceItemAdapter.AddServiceButton(mRoot, mAddButton);

        // Without a currency the add button is hidden, but setEnabled below still runs on the
        // wrapper.
        if (currency == null) {
            mAddServiceButton.hide();
        }

        // A service that is already checked gets a disabled add button, so it is not offered for
        // adding again.
        mAddServiceButton.setEnabled(!serviceItem.isChecked());
    }

    @OnClick({R.id.service_item_root, R.id.add_button})
    void onItemClicked() {
        // Tapping the root and tapping the add button both end up here, so a tap anywhere on the
        // row counts as adding.
        mOnAddClickedListener.onAddClicked(mServiceItem, mAddServiceButton);
    }
}
