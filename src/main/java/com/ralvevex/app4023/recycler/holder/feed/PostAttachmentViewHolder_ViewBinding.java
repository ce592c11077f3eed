/*
 * Connects a PostAttachmentViewHolder to its row views. The constructor looks up four views by id
 * into the holder's fields and gives the remove button a debouncing click listener that calls
 * onAttachmentRemoveClicked. unbind undoes both steps, and it can succeed only once.
 */
package com.ralvevex.app4023.recycler.holder.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class PostAttachmentViewHolder_ViewBinding implements Unbinder {
  private PostAttachmentViewHolder target;

  private View view2131755612;

  @UiThread
  public PostAttachmentViewHolder_ViewBinding(final PostAttachmentViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the described field, when the id is absent from the row
    // layout.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mVideoMarkerView = Utils.findRequiredView(source, R.id.video_marker_area, "field 'mVideoMarkerView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress_bar_area, "field 'mProgressView'");
    target.mUploadDoneOverlay = Utils.findRequiredView(source, R.id.upload_done_overlay, "field 'mUploadDoneOverlay'");
    view = Utils.findRequiredView(source, R.id.button_remove, "method 'onAttachmentRemoveClicked'");
    // The button has no holder field, so it is kept here only to let unbind detach its listener.
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachmentRemoveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostAttachmentViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mVideoMarkerView = null;
    target.mProgressView = null;
    target.mUploadDoneOverlay = null;

    view2131755612.setOnClickListener(null);
    view2131755612 = null;
  }
}
