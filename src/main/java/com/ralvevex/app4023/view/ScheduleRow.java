/*
 * Shows one day of a schedule as a horizontal row: the localized day name, the work period and,
 * unless lunch is off, the lunch period. setDailySchedule does all the formatting. hideLunchTime
 * only hides the lunch view and is never called from here, so callers decide when to hide it.
 * Times are millisecond values printed as hour:minute in the configured time zone.
 */
package com.ralvevex.app4023.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.model.about.DailySchedule;
import com.ralvevex.app4023.model.about.TimePeriod;
import com.ralvevex.app4023.util.Logger;

import java.util.Calendar;
import java.util.Locale;

public class ScheduleRow extends LinearLayout {

    private static final String TAG = ScheduleRow.class.getSimpleName();

    /**
     * Indexed by DailySchedule.dayOfWeek(), so 0 is Sunday and 6 is Saturday. Any value outside 0
     * to 6 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mDaysOfWeek;
    private TextView mDayTextView;
    private TextView mWorkHoursView;
    private TextView mLunchView;

    public ScheduleRow(Context context) {
        super(context);
        mDaysOfWeek = new String[] {
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    public ScheduleRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDaysOfWeek = new String[] {
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(HORIZONTAL);
        View root = inflate(getContext(), R.layout.schedule_row, this);
        mDayTextView = root.findViewById(R.id.dayName);
        mWorkHoursView = root.findViewById(R.id.workHours);
        mLunchView = root.findViewById(R.id.lunchHours);
    }

    public void setDailySchedule(DailySchedule dailySchedule) {
        mDayTextView.setText(mDaysOfWeek[dailySchedule.dayOfWeek()]);

        TimePeriod workTime = dailySchedule.workTime();
        mWorkHoursView.setText(formatHour(workTime.start())
                + " - " + formatHour(workTime.end()));

        // When lunch is off, the lunch text keeps whatever it held before; this method neither
        // clears nor hides it.
        if (!dailySchedule.isLunchTimeOff()) {
            TimePeriod lunchtime = dailySchedule.lunchTime();
            String lunchTimeStr = formatHour(lunchtime.start())
                    + " - " + formatHour(lunchtime.end());
            mLunchView.setText(lunchTimeStr);
        }
    }

    public void hideLunchTime() {
        mLunchView.setVisibility(GONE);
    }

    private String formatHour(long timeMillis) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        // 1$ makes both conversions use the same calendar. tH is the zero-padded 24-hour hour and
        // tM the zero-padded minute, so in a zero-offset zone 34200000 ms (9.5 hours) prints
        // 09:30.
        return String.format(Locale.getDefault(), "%1$tH:%1$tM", calendar);
    }
}
