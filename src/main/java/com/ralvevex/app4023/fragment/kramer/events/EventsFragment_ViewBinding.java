/*
 * Butter Knife binding for EventsFragment: the constructor looks up the flipper, the events
 * recycler and the swipe-to-refresh layout in the inflated view and writes them into the
 * fragment's fields, and unbind() sets all three to null.
 */
package com.ralvevex.app4023.fragment.kramer.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the events flipper, list and refresh layout; unbind() clears them.
 */
public class EventsFragment_ViewBinding implements Unbinder {
  private EventsFragment target;

  @UiThread
  public EventsFragment_ViewBinding(EventsFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of another type, so the three fields are never
    // null after construction.
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.events_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.events_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.events_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind() fail at the check above.
    this.target = null;

    target.mViewFlipper = null;
    target.mRecyclerView = null;
    // Every field the constructor set is cleared, so the fragment holds none of the old views.
    target.mSwipeRefreshLayout = null;
  }
}
