/*
 * Binds the icon and title views of a MyAppViewHolder to its row layout and clears them on unbind.
 * Both lookups are required, so a layout missing either id fails at construction with an exception
 * naming the field. unbind may run only once, because it sets target to null and a repeat call
 * throws.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.DownloadableIconView;

public class MyAppViewHolder_ViewBinding implements Unbinder {
  private MyAppViewHolder target;

  @UiThread
  public MyAppViewHolder_ViewBinding(MyAppViewHolder target, View source) {
    this.target = target;

    target.mDownloadableView = Utils.findRequiredViewAsType(source, R.id.downloadable_icon, "field 'mDownloadableView'", DownloadableIconView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadableView = null;
    target.mTitleView = null;
  }
}
