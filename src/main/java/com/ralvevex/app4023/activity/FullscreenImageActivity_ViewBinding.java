/*
 * Finds the TouchImageView with id touch_image under the given root and stores it in the viewer's
 * field. Unbind empties the field before the base binding clears its own part.
 */
package com.ralvevex.app4023.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app4023.view.TouchImageView;

/**
 * Binds the zoomable image of the full-screen viewer.
 */
public class FullscreenImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenImageActivity target;

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageActivity_ViewBinding(FullscreenImageActivity target, View source) {
    // The base binding gets the Context of the root view, not the view itself.
    super(target, source.getContext());

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.touch_image, "field 'mImageView'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    FullscreenImageActivity target = this.target;
    // Unbinding twice is an error, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    super.unbind();
  }
}
