/*
 * Shows a booking category's name. A tap on the category root hands the last bound category to the
 * listener given at construction, which switches to that category's items. A tap before any bind
 * would pass null.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app4023.model.booking.BookingCategoryModel;

public class ServiceCategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.service_category_title)
    TextView mTitleView;

    /**
     * Replaced on each bind, so a recycled holder always reports the category it currently shows.
     */
    private BookingCategoryModel mCategory;
    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    public ServiceCategoryViewHolder(View itemView, OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    public void bind(BookingCategoryModel category) {
        mCategory = category;
        mTitleView.setText(category.name());
    }

    @OnClick(R.id.service_category_root)
    void onCategoryClicked() {
        mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
    }
}
