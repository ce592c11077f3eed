/*
 * Links the album fragment's three bound views from its layout and reads its default title string;
 * unbind clears the views again.
 */
package com.ralvevex.app4023.fragment.gallery.albums;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;
import com.ralvevex.app4023.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryAlbumsFragment_ViewBinding implements Unbinder {
  private GalleryAlbumsFragment target;

  @UiThread
  public GalleryAlbumsFragment_ViewBinding(GalleryAlbumsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
    target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);

    Context context = source.getContext();
    // Read once at bind time, so the title follows the locale that was active then.
    target.mTitle = context.getResources().getString(R.string.PHOTO_GALLERY);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumsFragment target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPlaceholder = null;
  }
}
