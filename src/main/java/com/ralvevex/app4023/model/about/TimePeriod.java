/*
 * Start and end values read by Gson as longs, which are passed to TimeUtils.formatFullDate only
 * when printing.
 */
package com.ralvevex.app4023.model.about;

import com.ralvevex.app4023.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class TimePeriod {

    @SerializedName("start")
    private long mStart;

    @SerializedName("end")
    private long mEnd;

    public long start() {
        return mStart;
    }

    public long end() {
        return mEnd;
    }

    @Override
    public String toString() {
        // Both ends are formatted the same way; a missing key leaves 0, and that 0 is still
        // formatted.
        String startDate = TimeUtils.formatFullDate(mStart);
        String endDate = TimeUtils.formatFullDate(mEnd);
        return TimePeriod.class.getSimpleName() + ", start<" + startDate + ">, end<" + endDate + ">";
    }
}
