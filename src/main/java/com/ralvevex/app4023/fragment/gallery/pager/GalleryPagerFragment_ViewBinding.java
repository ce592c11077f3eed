/*
 * Binds the gallery pager fragment's view fields to views found by id in a given root view, and
 * wires the like and share buttons so clicks call onLikeClicked and onShareClicked on the
 * fragment. The constructor has to run on the UI thread after the layout exists, because each
 * lookup throws if its id is absent or has the wrong type. unbind() undoes the work: it nulls
 * every bound field and detaches both click listeners. It can run only once, since the cleared
 * target doubles as the "already unbound" flag.
 */
package com.ralvevex.app4023.fragment.gallery.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.VelocityViewPager;

public class GalleryPagerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private GalleryPagerFragment target;

  /**
   * Kept only so unbind() can detach the click listener from this view.
   */
  private View likeButtonView;
  private View shareButtonView;

  @UiThread
  public GalleryPagerFragment_ViewBinding(final GalleryPagerFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown when the view is missing or
    // cannot be cast.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VelocityViewPager.class);
    target.mGalleryPhoto = Utils.findRequiredViewAsType(source, R.id.gallery_photo, "field 'mGalleryPhoto'", ImageView.class);
    // Left as a plain View, so no type check is made for this field.
    target.mGalleryPhotoBackground = Utils.findRequiredView(source, R.id.gallery_photo_background, "field 'mGalleryPhotoBackground'");
    target.mAnimatedLike = Utils.findRequiredViewAsType(source, R.id.animated_like, "field 'mAnimatedLike'", ImageView.class);
    target.mBottomPane = Utils.findRequiredViewAsType(source, R.id.bottom_pane, "field 'mBottomPane'", LinearLayout.class);
    // Looked up once and then cast, so the same view becomes the field and also carries the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.like_button, "field 'mLikeButton' and method 'onLikeClicked'");
    target.mLikeButton = Utils.castView(view, R.id.like_button, "field 'mLikeButton'", ImageView.class);
    likeButtonView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its reset is posted, so
    // a fast double tap reaches onLikeClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeClicked();
      }
    });
    target.mLikesCount = Utils.findRequiredViewAsType(source, R.id.likes_count, "field 'mLikesCount'", TextView.class);
    // Reuses the local variable, since the like button has already been stored in likeButtonView.
    view = Utils.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'onShareClicked'");
    target.mShareButton = Utils.castView(view, R.id.share_button, "field 'mShareButton'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the fragment's fields are, so a repeated call fails at the check
    // above.
    this.target = null;

    target.mRoot = null;
    target.mViewPager = null;
    target.mGalleryPhoto = null;
    target.mGalleryPhotoBackground = null;
    target.mAnimatedLike = null;
    target.mBottomPane = null;
    target.mLikeButton = null;
    target.mLikesCount = null;
    target.mShareButton = null;

    // Detaching the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, alive.
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
