/*
 * Finds the ViewPager with id view_pager under a root view and assigns it to the gallery's field,
 * so onCreate can set the adapter after ButterKnife.bind. Unbind sets the field back to null.
 */
package com.ralvevex.app4023.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the pager of the full-screen gallery.
 */
public class FullscreenImageGalleryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenImageGalleryActivity target;

  @UiThread
  public FullscreenImageGalleryActivity_ViewBinding(FullscreenImageGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenImageGalleryActivity_ViewBinding(FullscreenImageGalleryActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // If the layout lacks view_pager, or that view is not a ViewPager, this throws, so the
    // activity never gets a null pager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FullscreenImageGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
