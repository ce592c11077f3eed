/*
 * Connects an EventsViewHolder to its layout. The constructor looks up six child views by id and
 * stores each one in the holder's matching field, and unbind later clears them. The binding keeps
 * its own reference to the holder so that unbind can run only once.
 */
package com.ralvevex.app4023.recycler.holder.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class EventsViewHolder_ViewBinding implements Unbinder {
  private EventsViewHolder target;

  @UiThread
  public EventsViewHolder_ViewBinding(EventsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws at once, with a message naming the quoted field, if the id is missing
    // under source or the view has another type.
    target.mEventIv = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'mEventIv'", ImageView.class);
    target.mEventHourTv = Utils.findRequiredViewAsType(source, R.id.event_hour_tv, "field 'mEventHourTv'", TextView.class);
    target.mEventDateTv = Utils.findRequiredViewAsType(source, R.id.event_date_tv, "field 'mEventDateTv'", TextView.class);
    target.mEventLocationTv = Utils.findRequiredViewAsType(source, R.id.events_location_tv, "field 'mEventLocationTv'", TextView.class);
    target.mEventTextTv = Utils.findRequiredViewAsType(source, R.id.event_text, "field 'mEventTextTv'", TextView.class);
    target.mEventTitleTv = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'mEventTitleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.mEventIv = null;
    target.mEventHourTv = null;
    target.mEventDateTv = null;
    target.mEventLocationTv = null;
    target.mEventTextTv = null;
    target.mEventTitleTv = null;
  }
}
