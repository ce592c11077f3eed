/*
 * Connects GalleryPhotoViewHolder's single image view and sends its clicks, debounced, to
 * onPhotoClicked. unbind clears the field and the listener once.
 */
package com.ralvevex.app4023.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class GalleryPhotoViewHolder_ViewBinding implements Unbinder {
  private GalleryPhotoViewHolder target;

  private View view2131755329;

  @UiThread
  public GalleryPhotoViewHolder_ViewBinding(final GalleryPhotoViewHolder target, View source) {
    this.target = target;

    View view;
    // The same view serves as the field and as the click source. It is looked up once, then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.photo, "field 'mImageView' and method 'onPhotoClicked'");
    target.mImageView = Utils.castView(view, R.id.photo, "field 'mImageView'", ImageView.class);
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoViewHolder target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    view2131755329.setOnClickListener(null);
    view2131755329 = null;
  }
}
