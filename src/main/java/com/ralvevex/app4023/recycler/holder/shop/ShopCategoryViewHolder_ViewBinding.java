/*
 * Stores the category preview and title views in the holder and binds the row's root layout only
 * for clicks, which go to onCategoryClicked. unbind clears both fields and the listener, and it
 * may be called only once.
 */
package com.ralvevex.app4023.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the category preview and title and sends clicks on the row to onCategoryClicked.
 */
public class ShopCategoryViewHolder_ViewBinding implements Unbinder {
  private ShopCategoryViewHolder target;

  /**
   * The holder has no field for the root layout, so this reference is the only way unbind can
   * reach it.
   */
  private View categoryRootLayoutView;

  @UiThread
  public ShopCategoryViewHolder_ViewBinding(final ShopCategoryViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing or the view is not an ImageView.
    target.mCategoryPreview = Utils.findRequiredViewAsType(source, R.id.category_preview, "field 'mCategoryPreview'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mTitle'", TextView.class);
    // The description names only the method, because no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.category_root_layout, "method 'onCategoryClicked'");
    categoryRootLayoutView = view;
    // Repeated taps are ignored until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCategoryViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryPreview = null;
    target.mTitle = null;

    // Detaching the listener stops the row from holding on to the holder.
    categoryRootLayoutView.setOnClickListener(null);
    categoryRootLayoutView = null;
  }
}
