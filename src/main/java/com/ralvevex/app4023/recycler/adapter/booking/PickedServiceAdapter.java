/*
 * Keeps the list of chosen services shown as item_picked_service rows and lets callers change it
 * through add, remove and clear. Each of these edits the constructor's list in place and then
 * redraws all rows, so the caller's list and the display stay in step. Holders get the
 * MenuController and the deselect listener.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.OnServiceDeselectedListener;
import com.ralvevex.app4023.model.booking.BookingServiceModel;
import com.ralvevex.app4023.recycler.holder.booking.PickedServiceViewHolder;

import java.util.List;

public class PickedServiceAdapter extends RecyclerView.Adapter<PickedServiceViewHolder> {

    /**
     * The caller's own list, mutated by add, remove and clear; it must support those operations,
     * or they throw UnsupportedOperationException.
     */
    private final List<BookingServiceModel> mServices;
    private final MenuController mMenuController;
    private final OnServiceDeselectedListener mOnServiceDeselectedListener;

    public PickedServiceAdapter(List<BookingServiceModel> services, MenuController menuController, OnServiceDeselectedListener onServiceDeselectedListener) {
        mServices = services;
        mMenuController = menuController;
        mOnServiceDeselectedListener = onServiceDeselectedListener;
    }

    /**
     * Duplicates are not checked: adding the same service twice shows two rows.
     */
    public void add(BookingServiceModel service) {
        mServices.add(service);
        notifyDataSetChanged();
    }

    /**
     * List.remove(Object) drops the first element that is equal to service; if none matches
     * nothing is removed, yet the rows are still redrawn.
     */
    public void remove(BookingServiceModel service) {
        mServices.remove(service);
        notifyDataSetChanged();
    }

    public void clear() {
        mServices.clear();
        notifyDataSetChanged();
    }

    @Override
    public PickedServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_picked_service, parent, false);
        return new PickedServiceViewHolder(root, mMenuController, mOnServiceDeselectedListener);
    }

    @Override
    public void onBindViewHolder(PickedServiceViewHolder holder, int position) {
        BookingServiceModel model = mServices.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }
}
