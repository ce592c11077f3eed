/*
 * Renders one day cell as an empty placeholder, a bookable day or a busy day, and outlines today
 * in the brand colour. bind stores the model and chooses the look and the click listener by type.
 * A tap on a bookable day sends that model and the owning adapter to the listener, while a tap on
 * a busy day only shows an info toast. Both listeners are fields and are reused across binds.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingDateModel;
import com.ralvevex.app4023.model.booking.BookingDateType;
import com.ralvevex.app4023.recycler.adapter.booking.DayAdapter;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

import java.util.Locale;

public class DayViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.day_item_root)
    RelativeLayout mDayButtonView;

    @BindView(R.id.day)
    TextView mDayView;

    private final MenuController mMenuController;
    private final DayAdapter.OnDateModelClickedListener mOnDateModelClickedListener;
    /**
     * Handed back with each click, so the listener knows which adapter holds this cell.
     */
    private final RecyclerView.Adapter mAdapter;
    /**
     * Holds the model from the latest bind. The ordinary-day listener reads it at click time, so a
     * recycled holder reports the day it currently shows.
     */
    private BookingDateModel mDate;

    public DayViewHolder(View itemView, MenuController menuController, DayAdapter.OnDateModelClickedListener listener, RecyclerView.Adapter adapter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mOnDateModelClickedListener = listener;
        mAdapter = adapter;
    }

    public void bind(BookingDateModel date) {
        mDate = date;
        // type selects the look below. A value that matches none of the cases changes nothing, so
        // a recycled cell keeps its previous look and listener.
        final int type = date.type();
        // 0: empty cell, 1: bookable day, 3: busy day
        switch (type) {
            case BookingDateType.EMPTY:
                // Disabling stops taps on the placeholder, whatever listener an earlier bind
                // attached.
                mDayView.setText("");
                mDayButtonView.setEnabled(false);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.no_date_bg);
                break;
            case BookingDateType.ORDINARY:
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                mDayButtonView.setEnabled(true);
                mDayButtonView.setBackgroundResource(R.drawable.white_bg_button);
                mDayView.setBackgroundResource(R.drawable.ordinary_date_bg);
                mDayButtonView.setOnClickListener(mOnOrdinaryDayClickListener);
                break;
            case BookingDateType.BUSY_DAY:
                mDayView.setText(String.format(Locale.getDefault(), "%d", date.day()));
                mDayButtonView.setEnabled(true);
                mDayButtonView.setBackground(null);
                mDayView.setBackgroundResource(R.drawable.busy_date_bg);
                mDayButtonView.setOnClickListener(mOnBusyDayClickListener);
                break;
        }

        if (date.isToday()) {
            // Today's outline replaces the background chosen above: a 3-pixel stroke in the brand
            // colour on a drawable loaded from resources. The cast requires today_date_bg to be a
            // GradientDrawable.
            GradientDrawable background = (GradientDrawable) mDayView.getContext().getResources().getDrawable(R.drawable.today_date_bg);
            if (background != null) {
                background.setStroke(3, mMenuController.getBrandColor());
                mDayView.setBackground(background);
            }
        }
    }

    private View.OnClickListener mOnOrdinaryDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mOnDateModelClickedListener.onDateModelClicked(mDate, mAdapter);
        }
    };

    private View.OnClickListener mOnBusyDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Busy days stay enabled only so that a tap can show the cannot-book message as an
            // info toast.
            ShowToastHelper.show(mDayButtonView.getContext(), R.string.CANNOT_BOOK_MESSAGE, ToastType.INFO);
        }
    };
}
