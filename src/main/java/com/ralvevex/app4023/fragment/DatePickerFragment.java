/*
 * Shows a date picker dialog that opens on a birthday string and is capped at the present moment.
 * newInstance stores the string in the arguments and the listener on the instance. onCreateDialog
 * reads the string back and, when the instance field is empty, falls back to the target fragment
 * for the listener. It then passes both to the platform DatePickerDialog.
 */
package com.ralvevex.app4023.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragment extends DialogFragment {

    /**
     * Argument key under which newInstance stores the birthday string and getBundleArg reads it
     * back.
     */
    public static final String BIRTHDAY_KEY = "birthday_key";

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    private String mBirthday;

    /**
     * The listener is kept only on this instance, not in the arguments bundle, so only the
     * birthday string survives in the arguments.
     */
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener, String birthDay) {
        Bundle args = new Bundle();
        DatePickerFragment fragment = new DatePickerFragment();
        args.putString(BIRTHDAY_KEY, birthDay);

        fragment.setOnDateSetListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener onDateSetListener) {
        mOnDateSetListener = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        getBundleArg();
        // After recreation the listener is the target fragment that the caller set.
        if (mOnDateSetListener == null && getTargetFragment() instanceof DatePickerDialog.OnDateSetListener) {
            mOnDateSetListener = (DatePickerDialog.OnDateSetListener) getTargetFragment();
        }
        // When the birthday string does not parse to a date, the calendar keeps the current
        // moment, so the picker opens on today.
        Calendar c = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        Date date = TimeUtils.getBirthdayDateFromString(mBirthday);

        if (date != null) {
            c.setTime(date);
        }

        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects; a parsed date of
        // 15 March 1990 yields 1990, 2 and 15.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), mOnDateSetListener, year, month, day);
        // The upper bound is the current time, so dates after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        return datePickerDialog;
    }

    /**
     * Leaves mBirthday null when there are no arguments, which sends onCreateDialog down the today
     * path.
     */
    private void getBundleArg() {
        if (getArguments() != null) {
            mBirthday = getArguments().getString(BIRTHDAY_KEY);
        }
    }
}
