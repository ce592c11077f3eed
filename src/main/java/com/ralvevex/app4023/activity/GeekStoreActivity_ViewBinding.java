/*
 * Binds the activity's root coordinator layout and background image from a view tree, by default
 * the window's decor view, and nulls both on unbind. A second unbind throws, because target is
 * cleared on the first.
 */
package com.ralvevex.app4023.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;

public class GeekStoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GeekStoreActivity target;

  @UiThread
  public GeekStoreActivity_ViewBinding(GeekStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeekStoreActivity_ViewBinding(GeekStoreActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given type.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", CoordinatorLayout.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GeekStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mBackgroundView = null;

    super.unbind();
  }
}
