/*
 * Shows BookingCategoryModel entries as item_service_category rows, passing one
 * OnSwitchedToServiceCategoryItemsListener to every ServiceCategoryViewHolder. The adapter keeps
 * no selection state and never edits its list; it only maps positions to categories, so anything a
 * row triggers goes through that listener.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app4023.model.booking.BookingCategoryModel;
import com.ralvevex.app4023.recycler.holder.booking.ServiceCategoryViewHolder;

import java.util.List;

public class ServiceCategoryAdapter extends RecyclerView.Adapter<ServiceCategoryViewHolder> {

    /**
     * Read on every count and bind; the adapter itself never changes it.
     */
    private final List<BookingCategoryModel> mServiceCategories;
    private final OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    public ServiceCategoryAdapter(List<BookingCategoryModel> serviceCategories, OnSwitchedToServiceCategoryItemsListener onSwitchedToServiceCategoryItemsListener) {
        mServiceCategories = serviceCategories;
        mOnSwitchedToServiceCategoryItemsListener = onSwitchedToServiceCategoryItemsListener;
    }

    @Override
    public ServiceCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View root = LayoutInflater.from(context).inflate(R.layout.item_service_category, parent, false);
        return new ServiceCategoryViewHolder(root, mOnSwitchedToServiceCategoryItemsListener);
    }

    @Override
    public void onBindViewHolder(ServiceCategoryViewHolder holder, int position) {
        holder.bind(mServiceCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return mServiceCategories.size();
    }
}
