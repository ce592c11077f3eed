/*
 * Shows the date string of a BookingHourDelimiter in a single text view. The row keeps no state
 * and handles no taps.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.booking.BookingHourDelimiter;

public class DayDelimiterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.delimiter_date)
    TextView mDateView;

    public DayDelimiterViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    public void bind(BookingHourDelimiter delimiter) {
        // date() is shown as given, without formatting here.
        mDateView.setText(delimiter.date());
    }

}
