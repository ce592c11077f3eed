/*
 * Fills the activity's view fields and its short animation duration from a view tree, and clears
 * the view fields on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument form looks up each id under source and fails if a view is missing or of
 * the wrong type. unbind can run only once, because target is cleared first and a second call
 * throws.
 */
package com.ralvevex.app4023.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app4023.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenVideoPlayerActivity target;

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target) {
    // Uses the whole window as the search root, so it must run after setContentView has set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target,
      View source) {
    super(target, source.getContext());

    this.target = target;

    target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
    target.mSurfaceHolder = Utils.findRequiredViewAsType(source, R.id.surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
    target.mTexture = Utils.findRequiredViewAsType(source, R.id.surface, "field 'mTexture'", TextureView.class);
    target.mVideoController = Utils.findRequiredView(source, R.id.video_view_controller, "field 'mVideoController'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayPause = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");

    Context context = source.getContext();
    // Read from the platform config_shortAnimTime resource through the source view's context,
    // matching the field's @BindInt.
    target.mShortAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override
  public void unbind() {
    FullscreenVideoPlayerActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails loudly instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholderContainer = null;
    target.mPlaceholderImage = null;
    target.mProgressBar = null;
    target.mSurfaceHolder = null;
    target.mTexture = null;
    target.mVideoController = null;
    target.mSeekBar = null;
    target.mPlayPause = null;

    // The base binding is released last, after this class's own fields are nulled.
    super.unbind();
  }
}
