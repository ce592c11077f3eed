/*
 * Lists bookable services as item_service_item rows and gives each holder the MenuController and
 * an add-click listener. The nested AddServiceButton wraps a row's root layout and its add text
 * view, so the listener can enable, disable or hide the add control of the row it was called for
 * without access to the holder.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.recycler.holder.booking.ServiceItemViewHolder;

import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter<ServiceItemViewHolder> {

    private final List<BookingServiceModel> mServices;
    private final MenuController mMenuController;
    private final OnAddClickedListener mOnAddClickedListener;

    public ServiceItemAdapter(List<BookingServiceModel> services, MenuController menuController, OnAddClickedListener onAddClickedListener) {
        mServices = services;
        mMenuController = menuController;
        mOnAddClickedListener = onAddClickedListener;
    }

    @Override
    public ServiceItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_service_item, parent, false);
        return new ServiceItemViewHolder(root, mMenuController, mOnAddClickedListener);
    }

    @Override
    public void onBindViewHolder(ServiceItemViewHolder holder, int position) {
        BookingServiceModel model = mServices.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    /**
     * Pairs the clickable row root with its add TextView so both can be changed together.
     */
    public static class AddServiceButton {
        private final ConstraintLayout mRoot;
        private final TextView mAddButton;

        public AddServiceButton(ConstraintLayout root, TextView addButton) {
            mRoot = root;
            mAddButton = addButton;
        }

        /**
         * Applies the same flag to both views, so the row and its label never disagree on being
         * enabled.
         */
        public void setEnabled(boolean enabled) {
            mRoot.setEnabled(enabled);
            mAddButton.setEnabled(enabled);
        }

        /**
         * Stops clicks on the root and removes the label from layout with GONE; it leaves the
         * enabled state from setEnabled unchanged.
         */
        public void hide() {
            mRoot.setClickable(false);
            mAddButton.setVisibility(View.GONE);
        }
    }

    public interface OnAddClickedListener {
        /**
         * Passes the button wrapper along with the model so the handler can update that row's
         * control in place.
         */
        void onAddClicked(BookingServiceModel model, AddServiceButton button);
    }
}
