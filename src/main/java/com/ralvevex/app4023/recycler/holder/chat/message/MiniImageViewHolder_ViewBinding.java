/*
 * Looks up the thumbnail view, stores it in the holder's mImageView and sends taps on it to
 * onImageClicked. unbind clears the field and the listener, and it may run only once.
 */
package com.ralvevex.app4023.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the thumbnail and opens the gallery on its click.
 */
public class MiniImageViewHolder_ViewBinding implements Unbinder {
  private MiniImageViewHolder target;

  /**
   * Kept so unbind can still detach the listener after the holder's field is nulled.
   */
  private View imageView;

  @UiThread
  public MiniImageViewHolder_ViewBinding(final MiniImageViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onImageClicked'");
    target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
    imageView = view;
    // Further taps are ignored until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniImageViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
