/*
 * Shows BookingDateModel entries as item_day rows. Each DayViewHolder is built with the
 * MenuController, the date-click listener and a reference to this adapter, so the listener's
 * callback can receive the adapter along with the model and refresh it.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingDateModel;
import com.ralvevex.app4023.recycler.holder.booking.DayViewHolder;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<DayViewHolder> {

    private final List<BookingDateModel> mModels;
    private final MenuController mMenuController;
    private final OnDateModelClickedListener mOnDateModelClickedListener;

    public DayAdapter(List<BookingDateModel> models, MenuController menuController, OnDateModelClickedListener onDateModelClickedListener) {
        mModels = models;
        mMenuController = menuController;
        mOnDateModelClickedListener = onDateModelClickedListener;
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_day, parent, false);
        // The adapter reference given here is what the holder can pass on as the second argument
        // of onDateModelClicked.
        return new DayViewHolder(root, mMenuController, mOnDateModelClickedListener, this);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        BookingDateModel model = mModels.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * Receives both the clicked model and the adapter showing it, so the handler can change models
     * and call the adapter's notify methods itself.
     */
    public interface OnDateModelClickedListener {
        void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter);
    }
}
