/*
 * Looks up the fragment's title TextView in source and loads the date and hour prompts from the
 * resources of source's context, storing all three on the CalendarFragment. Unbind clears only the
 * view field.
 */
package com.ralvevex.app4023.fragment.booking.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the title view and reads the two title strings the fragment switches between.
 */
public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    target.mFragmentTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_title, "field 'mFragmentTitleView'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mChooseDate = res.getString(R.string.CHOOSE_DATE);
    target.mChooseHour = res.getString(R.string.CHOOSE_HOUR);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The two strings stay on the fragment after unbind, since they hold no reference to the
    // layout; a second unbind throws because target is already null.
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFragmentTitleView = null;
  }
}
