/*
 * Wires a CommentViewHolder to its layout. It finds the comment view by id and resolves the
 * editing color from the source view's context. unbind clears only the view field.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.CommentView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'mCommentView'", CommentView.class);
    Context context = source.getContext();
    // ContextCompat picks the right color lookup for the running API level. The result is a plain
    // int, so unbind has nothing to release for it.
    target.mEditingBgColor = ContextCompat.getColor(context, R.color.white_button_pressed);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // Unbinding works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentView = null;
  }
}
