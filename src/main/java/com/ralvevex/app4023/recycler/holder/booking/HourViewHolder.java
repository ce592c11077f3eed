/*
 * Renders one hour entry: a formatted time, an optional minute count and a clock icon. The current
 * entry is outlined and its icon is tinted in the brand colour. The holder keeps the Calendar and
 * MenuController passed to its constructor, while bind receives the model, a current flag and the
 * click listener, and attaches a new click listener each time.
 */
package com.ralvevex.app4023.recycler.holder.booking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.menu.MenuController;
import com.ralvevex.app4023.model.booking.BookingDayHour;
import com.ralvevex.app4023.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app4023.util.ColorFilterHelper;
import com.ralvevex.app4023.util.TimeUtils;

import java.util.Calendar;

public class HourViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.hour)
    TextView mHour;

    @BindView(R.id.duration)
    TextView mDuration;

    @BindView(R.id.icon)
    ImageView mIcon;

    private final Calendar mCurrentTime;
    private final MenuController mMenuController;

    public HourViewHolder(View itemView, Calendar currentTime, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mCurrentTime = currentTime;
        mMenuController = menuController;
    }

    public void bind(BookingDayHour model, boolean isCurrent, HourAdapter.OnHourClickedListener onHourClickedListener) {
        if (isCurrent) {
            // itemView's background must be a GradientDrawable. Its stroke, 3 pixels wide, is
            // changed on a mutated, unshared copy of that drawable.
            GradientDrawable background = (GradientDrawable) itemView.getBackground().mutate();
            background.setStroke(3, mMenuController.getBrandColor());
            mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(), R.drawable.ic_time_selected));
            ColorFilterHelper.colorifyDrawable(mIcon.getDrawable(), mMenuController.getBrandColor());

        } else {
            // Resetting to the normal background replaces any outlined drawable that a recycled
            // holder kept from a current-entry bind.
            itemView.setBackgroundResource(R.drawable.hour_item_bg_normal);
            mIcon.setImageDrawable(ContextCompat.getDrawable(mIcon.getContext(), R.drawable.ic_time_normal));
            mIcon.setBackgroundColor(Color.WHITE);
        }

        // A new listener on each bind makes taps follow the listener passed to the latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHourClickedListener.onHourClicked();
            }
        });
        // TimeUtils formats the time from model.dateTime(), relative to the Calendar given at
        // construction.
        String hour = TimeUtils.getFormattedHourMinWithoutDST(mCurrentTime, model.dateTime());
        // A zero duration hides the minute label with GONE, so it takes no space. For example, 30
        // shows the plural minute string with 30 in it and makes the label visible again, which a
        // recycled holder needs after a zero-duration row.
        if (model.duration() != 0) {
            String minutes = mHour.getContext().getResources().getQuantityString(R.plurals.MIN, model.duration(), model.duration());
            mDuration.setText(minutes);
            mDuration.setVisibility(View.VISIBLE);
        } else {
            mDuration.setVisibility(View.GONE);
        }
        mHour.setText(hour);
    }
}
