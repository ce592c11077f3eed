/*
 * Butter Knife binding for MyWishListFragment: the constructor fills mRecycler from the inflated
 * layout, and unbind() clears it, after which the binding cannot be used again.
 */
package com.ralvevex.app4023.fragment.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

/**
 * Binds the list of the tab. The recycler must exist in the inflated layout.
 */
public class MyWishListFragment_ViewBinding implements Unbinder {
  private MyWishListFragment target;

  @UiThread
  public MyWishListFragment_ViewBinding(MyWishListFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed R.id.recycler throws here, naming the field.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWishListFragment target = this.target;
    // The target is cleared just below, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
