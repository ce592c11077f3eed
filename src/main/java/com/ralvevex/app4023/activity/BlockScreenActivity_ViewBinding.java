/*
 * Looks up the block screen's message text and progress bar under a root view, writes them into
 * the activity's fields, and empties those fields again on unbind.
 */
package com.ralvevex.app4023.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the reason text and the progress view of the block screen.
 */
public class BlockScreenActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BlockScreenActivity target;

  @UiThread
  public BlockScreenActivity_ViewBinding(BlockScreenActivity target) {
    // The decor view is the window's root, so every view of the set content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockScreenActivity_ViewBinding(BlockScreenActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // A missing id or a view of another class throws at once, and the quoted field name goes into
    // that error.
    target.mReasonView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mReasonView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
  }

  @Override
  public void unbind() {
    BlockScreenActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonView = null;
    target.mProgressBar = null;

    super.unbind();
  }
}
