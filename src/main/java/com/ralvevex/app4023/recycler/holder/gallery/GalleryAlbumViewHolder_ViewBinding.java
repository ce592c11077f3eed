/*
 * Connects GalleryAlbumViewHolder's title, count and preview views, and sends clicks on the
 * preview to onAlbumClicked. unbind clears the three fields and the listener, and it throws if
 * called again.
 */
package com.ralvevex.app4023.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class GalleryAlbumViewHolder_ViewBinding implements Unbinder {
  private GalleryAlbumViewHolder target;

  private View view2131755652;

  @UiThread
  public GalleryAlbumViewHolder_ViewBinding(final GalleryAlbumViewHolder target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
    target.mPhotosCount = Utils.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
    // A single lookup serves both the image field and the click handler. The view is found once
    // and then cast; a view of the wrong type fails with the field description.
    view = Utils.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
    target.mAlbumImage = Utils.castView(view, R.id.album_preview, "field 'mAlbumImage'", ImageView.class);
    view2131755652 = view;
    // The debouncing listener filters rapid repeated taps before it calls the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlbumClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumViewHolder target = this.target;
    // The target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPhotosCount = null;
    target.mAlbumImage = null;

    view2131755652.setOnClickListener(null);
    view2131755652 = null;
  }
}
