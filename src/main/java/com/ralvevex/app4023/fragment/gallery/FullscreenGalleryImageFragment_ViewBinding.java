/*
 * Butter Knife binding for one gallery page: the constructor looks up the zoomable image by
 * R.id.touch_image and stores it in the fragment, and unbind() sets it back to null so the
 * fragment keeps no reference to a destroyed view.
 */
package com.ralvevex.app4023.fragment.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.TouchImageView;

/**
 * Binds the zoomable image of one gallery page.
 */
public class FullscreenGalleryImageFragment_ViewBinding implements Unbinder {
  private FullscreenGalleryImageFragment target;

  @UiThread
  public FullscreenGalleryImageFragment_ViewBinding(FullscreenGalleryImageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no touch_image view or it is not a TouchImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.touch_image, "field 'mImageView'", TouchImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenGalleryImageFragment target = this.target;
    // Clearing target marks the binding as used up, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
