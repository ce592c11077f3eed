/*
 * Shows a schedule of bookable hours interleaved with date delimiter rows, all held in one mixed
 * list of BookingBaseHour. A row is a delimiter when its model is a BookingHourDelimiter;
 * otherwise it must be a BookingDayHour, and each kind gets its own layout and holder. The adapter
 * tracks a single chosen position: a click on an hour row redraws all rows so only that row shows
 * as chosen, then reports the hour's date-time and duration to the OnTimeSelectedListener.
 */
package com.ralvevex.app4023.recycler.adapter.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app4023.model.booking.BookingBaseHour;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.model.booking.BookingHourDelimiter;
import com.ralvevex.app4023.recycler.holder.booking.DayDelimiterViewHolder;
import com.ralvevex.app4023.recycler.holder.booking.HourViewHolder;

import java.util.Calendar;
import java.util.List;

public class HourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_DATE_DELIMITER = 1;

    private final List<BookingBaseHour> mModels;
    private final MenuController mMenuController;
    private final OnTimeSelectedListener mOnTimeSelectedListener;
    /**
     * Starts at 0, so the first row is drawn as chosen before any click; if position 0 is a
     * delimiter, no hour row appears chosen until one is tapped.
     */
    private int mLastChosenPosition = 0;
    /**
     * One Calendar in the Configuration.GMT_TIME_ZONE zone, created when the adapter is built and
     * shared by every HourViewHolder instead of one per row.
     */
    private final Calendar mCurrentTime;

    public HourAdapter(List<BookingBaseHour> models, MenuController menuController, OnTimeSelectedListener onTimeSelectedListener) {
        mModels = models;
        mMenuController = menuController;
        mOnTimeSelectedListener = onTimeSelectedListener;
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Stays null only for a view type other than 0 or 1, and getItemViewType yields just those
        // two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View root = inflater.inflate(R.layout.item_hour, parent, false);
                holder = new HourViewHolder(root, mCurrentTime, mMenuController);
                break;
            case VIEW_TYPE_DATE_DELIMITER:
                View daysDelimiter = inflater.inflate(R.layout.item_hour_delimiter, parent, false);
                holder = new DayDelimiterViewHolder(daysDelimiter);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                HourViewHolder itemViewHolder = (HourViewHolder) holder;
                // Every non-delimiter model must be a BookingDayHour, because getItemViewType maps
                // everything else to the item type and this cast follows that mapping.
                BookingDayHour model = (BookingDayHour) mModels.get(position);
                // A fresh listener is built on every bind and captures this model and position, so
                // a recycled holder always reports the row it currently shows.
                itemViewHolder.bind(model, mLastChosenPosition == position, createHourClickedListener(model, position));
                break;
            case VIEW_TYPE_DATE_DELIMITER:
                DayDelimiterViewHolder itemDelimeterViewHolder = (DayDelimiterViewHolder) holder;
                BookingHourDelimiter hourDelimiter = (BookingHourDelimiter) mModels.get(position);
                itemDelimeterViewHolder.bind(hourDelimiter);
                break;
        }
    }

    private OnHourClickedListener createHourClickedListener(final BookingDayHour model, final int position) {
        return new OnHourClickedListener() {
            @Override
            public void onHourClicked() {
                // A tap on the already chosen row skips the redraw but still reports the time.
                // notifyDataSetChanged only schedules a rebind, so setting the field on the next
                // line still takes effect before rows redraw. Example: chosen is 0, tap row 3,
                // every row rebinds and only row 3 equals mLastChosenPosition.
                if (mLastChosenPosition != position) {
                    notifyDataSetChanged();
                    mLastChosenPosition = position; // setting to mLastChosenPosition to save view state after holders recycling
                }
                mOnTimeSelectedListener.onTimeSelected(model.dateTime(), model.duration());
            }
        };
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        BookingBaseHour hour = mModels.get(position);
        return hour instanceof BookingHourDelimiter ? VIEW_TYPE_DATE_DELIMITER : VIEW_TYPE_ITEM;
    }

    /**
     * Exposes the type check to code outside the adapter so it can treat delimiter rows
     * differently from hour rows.
     */
    public boolean isDelimiterView(int position) {
        return getItemViewType(position) == VIEW_TYPE_DATE_DELIMITER;
    }

    /**
     * Takes no arguments because each listener instance already captures its model and position
     * when it is created in bind.
     */
    public interface OnHourClickedListener {
        void onHourClicked();
    }
}
