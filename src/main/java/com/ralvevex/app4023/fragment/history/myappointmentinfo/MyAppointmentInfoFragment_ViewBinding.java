/*
 * Connects MyAppointmentInfoFragment's view fields to the views with matching ids inside the
 * inflated root, and clears them again. The constructor does every lookup at once, and unbind
 * succeeds only once per instance.
 */
package com.ralvevex.app4023.fragment.history.myappointmentinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class MyAppointmentInfoFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment whose fields are filled; unbind sets it to null, which marks the binding as
	 * cleared.
	 */
	private MyAppointmentInfoFragment target;

	@UiThread
	public MyAppointmentInfoFragment_ViewBinding(MyAppointmentInfoFragment target, View source) {
		this.target = target;

		// Each lookup is required and typed: a missing id or a view of another class fails here,
		// and the quoted field name says which field in the error.
		target.mStaffImageView = Utils.findRequiredViewAsType(source, R.id.staff_pic, "field 'mStaffImageView'", ImageView.class);
		target.mStaffNameView = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'mStaffNameView'", TextView.class);
		target.mServicesRecycler = Utils.findRequiredViewAsType(source, R.id.services, "field 'mServicesRecycler'", RecyclerView.class);
		target.mTotalTimeView = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeView'", TextView.class);
		target.mTotalPriceView = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPriceView'", TextView.class);
		target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_and_time, "field 'mDateView'", TextView.class);
		target.mDeclineButton = Utils.findRequiredViewAsType(source, R.id.decline_button, "field 'mDeclineButton'", TextView.class);
		target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.booking_comment_layout, "field 'mCommentLayout'", LinearLayout.class);
		target.mBookingCommnetTv = Utils.findRequiredViewAsType(source, R.id.booking_comment_tv, "field 'mBookingCommnetTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyAppointmentInfoFragment target = this.target;
		// A second unbind finds target null and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling each field stops the fragment from holding the views after unbinding, so a later
		// use of them throws a NullPointerException.
		target.mStaffImageView = null;
		target.mStaffNameView = null;
		target.mServicesRecycler = null;
		target.mTotalTimeView = null;
		target.mTotalPriceView = null;
		target.mDateView = null;
		target.mDeclineButton = null;
		target.mCommentLayout = null;
		target.mBookingCommnetTv = null;
	}
}
