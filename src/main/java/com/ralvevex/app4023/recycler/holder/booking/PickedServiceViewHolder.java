/*
 * Shows one service the user has already picked: title, duration or group label, price, and an
 * optional remove button. bind fills the background with the brand color, sets the texts and uses
 * PriceFormatter with the controller's currency for the price. The remove button is shown only
 * when a deselection listener was given. A tap on it hands the last bound service to that
 * listener, so bind must come first.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.util.PriceFormatter;

public class PickedServiceViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.price)
    TextView mPriceView;
    @BindView(R.id.remove)
    ImageView mRemoveButtonView;

    private final MenuController mMenuController;
    private BookingServiceModel mService;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;

    public PickedServiceViewHolder(View itemView, MenuController menuController,
                                   OnServiceDeselectedListener onServiceDeselectedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnServiceDeselectedListener = onServiceDeselectedListener;
    }

    public void bind(BookingServiceModel service) {
        mService = service;
        // The cast requires the root's background to be a GradientDrawable; any other drawable
        // type would throw ClassCastException here.
        GradientDrawable drawable = (GradientDrawable) mRoot.getBackground();
        drawable.setColor(mMenuController.getBrandColor());
        mTitleView.setText(service.name());

        // type 1 is a group service
        if (service.type() == BookingServiceModel.TYPE_GROUP) {
            // Group services show a fixed label instead of a duration.
            mDurationView.setText(R.string.GROUP_SERVICE);
        } else {
            // The duration is passed twice: the first value picks the plural form and the second
            // fills the placeholder. For example, 1 and 45 pick different quantity forms, and each
            // form shows its own number.
            String durationPlurals = mDurationView.getResources().getQuantityString(R.plurals.MIN, service.duration(), service.duration());
            mDurationView.setText(durationPlurals);
        }

        mPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), service));
        // With no listener the button is hidden, which keeps onRemoveClicked from being reached
        // with a null listener through a visible button.
        mRemoveButtonView.setVisibility(mOnServiceDeselectedListener == null ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.remove)
    void onRemoveClicked() {
        mOnServiceDeselectedListener.onServiceDeselected(mService);
    }
}
