/*
 * Connects MyProfileFragment's annotated fields to its layout. The constructor looks up each
 * required view by id and assigns it, wires the edit and log-out buttons to the fragment's click
 * handlers, and loads the five title strings from resources. The two clickable views are kept in
 * fields so that unbind can detach their listeners later. Unbind then clears every view field and
 * may run only once.
 */
package com.ralvevex.app4023.fragment.profile.myprofile;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private MyProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View mEditProfileButtonView;

  private View mLogOutButtonView;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the layout lacks the id, so a missing
    // view fails at bind time rather than at first use.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", CoordinatorLayout.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapse_toolbar, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", CircleImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_button, "field 'mEditProfileButton' and method 'onEditProfileClicked'");
    // Found once and cast separately because the same view is both a field and a click source.
    target.mEditProfileButton = Utils.castView(view, R.id.edit_profile_button, "field 'mEditProfileButton'", ImageView.class);
    mEditProfileButtonView = view;
    // The debouncing listener drops a click that arrives while another click is still being
    // handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_out_button, "field 'mLogOutButton' and method 'onLogOutClicked'");
    target.mLogOutButton = Utils.castView(view, R.id.log_out_button, "field 'mLogOutButton'", ImageView.class);
    mLogOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogOutClicked();
      }
    });
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.my_profile_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mUserDataLayout = Utils.findRequiredViewAsType(source, R.id.user_data_layout, "field 'mUserDataLayout'", LinearLayout.class);

    // Strings are read from the source view's resources at bind time, so they follow the
    // configuration current at that moment.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mTitle = res.getString(R.string.MY_ACCOUNT);
    target.mMyPostsStr = res.getString(R.string.MY_POSTS);
    target.mPurchasesStr = res.getString(R.string.PURCHASES);
    target.mBookingsStr = res.getString(R.string.BOOKINGS);
    target.mWishes = res.getString(R.string.WISHES);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mToolbarLayout = null;
    target.mPhotoView = null;
    target.mUserNameView = null;
    target.mEditProfileButton = null;
    target.mLogOutButton = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mViewFlipper = null;
    target.mUserDataLayout = null;

    // Listeners are removed after the fields are cleared; the two views are still reachable
    // through these saved fields.
    mEditProfileButtonView.setOnClickListener(null);
    mEditProfileButtonView = null;
    mLogOutButtonView.setOnClickListener(null);
    mLogOutButtonView = null;
  }
}
