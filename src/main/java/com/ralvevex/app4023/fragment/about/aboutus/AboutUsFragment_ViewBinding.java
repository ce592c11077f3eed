/*
 * Connects the about-us fragment's fields to the views of its layout, hooks up its click handlers
 * and fills in colors, drawables and strings from resources. The constructor looks up each view by
 * id with its expected type. For four containers it also installs a debounced click listener that
 * calls a fragment method, and keeps those four views in fields of this object. unbind clears the
 * target reference, nulls every view field of the fragment and detaches the four listeners.
 */
package com.ralvevex.app4023.fragment.about.aboutus;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.PlaceholderView;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterward, which is how a repeated unbind is detected.
   */
  private AboutUsFragment target;

  /**
   * These four views are kept only so unbind can remove the click listener installed on each.
   */
  private View businessTermsView;
  private View bottomButtonContainerView;
  private View ourAppContainerView;
  private View ourWebsiteContainerView;

  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    // Reused for the four views that need both a field and a click listener.
    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, so a layout change that drops or retypes one of these views fails here at bind
    // time.
    target.mNotificationTv = Utils.findRequiredViewAsType(source, R.id.about_us_notification_tv, "field 'mNotificationTv'", TextView.class);
    target.mBottomViewFlipper = Utils.findRequiredViewAsType(source, R.id.bottom_view_flipper, "field 'mBottomViewFlipper'", ViewFlipper.class);
    target.mAppBackgroundIv = Utils.findRequiredViewAsType(source, R.id.app_background_iv, "field 'mAppBackgroundIv'", ImageView.class);
    target.mAppLogoIv = Utils.findRequiredViewAsType(source, R.id.app_logo_iv, "field 'mAppLogoIv'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'mAppNameTv'", TextView.class);
    target.mAppDescriptionTv = Utils.findRequiredViewAsType(source, R.id.app_description_tv, "field 'mAppDescriptionTv'", TextView.class);
    target.mBusinessTermsTv = Utils.findRequiredViewAsType(source, R.id.business_terms_tv, "field 'mBusinessTermsTv'", TextView.class);
    target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
    target.mAppDataRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_data_recycler_view, "field 'mAppDataRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first so the listener can be set on it, then cast separately into
    // the LinearLayout field.
    view = Utils.findRequiredView(source, R.id.bottom_button_container, "field 'mBottomButtonContainer' and method 'onSeeAllBusinessesClicked'");
    target.mBottomButtonContainer = Utils.castView(view, R.id.bottom_button_container, "field 'mBottomButtonContainer'", LinearLayout.class);
    bottomButtonContainerView = view;
    // Taps in quick succession call the handler once rather than once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllBusinessesClicked();
      }
    });
    target.mBottomButtonTv = Utils.findRequiredViewAsType(source, R.id.bottom_button_text, "field 'mBottomButtonTv'", TextView.class);
    target.mLunchTimeHeader = Utils.findRequiredViewAsType(source, R.id.lunch_time_header, "field 'mLunchTimeHeader'", TextView.class);
    target.mScheduleTableView = Utils.findRequiredViewAsType(source, R.id.time_table_container, "field 'mScheduleTableView'", LinearLayout.class);
    target.mDayOffTitle = Utils.findRequiredViewAsType(source, R.id.day_off_title, "field 'mDayOffTitle'", TextView.class);
    target.mDayOff = Utils.findRequiredViewAsType(source, R.id.day_off_list, "field 'mDayOff'", TextView.class);
    target.mPlaceholderView = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'mPlaceholderView'", PlaceholderView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mContentHolder = Utils.findRequiredViewAsType(source, R.id.content_holder, "field 'mContentHolder'", LinearLayout.class);
    // Unlike the bottom button, this container is stored in the fragment as a plain View, so no
    // cast is applied.
    view = Utils.findRequiredView(source, R.id.our_app_container, "field 'mOurAppContainerView' and method 'onOurAppClicked'");
    target.mOurAppContainerView = view;
    ourAppContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOurAppClicked();
      }
    });
    target.mOurAppTextView = Utils.findRequiredViewAsType(source, R.id.our_app_text, "field 'mOurAppTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.our_website_container, "field 'mOurWebsiteContainerView' and method 'onOurWebSiteClicked'");
    target.mOurWebsiteContainerView = view;
    ourWebsiteContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOurWebSiteClicked();
      }
    });
    target.mOurWebsiteTextView = Utils.findRequiredViewAsType(source, R.id.our_website_text, "field 'mOurWebsiteTextView'", TextView.class);
    target.mAppLinksContainer = Utils.findRequiredViewAsType(source, R.id.app_links_container, "field 'mAppLinksContainer'", LinearLayout.class);
    target.mAboutUsScroll = Utils.findRequiredViewAsType(source, R.id.about_us_scroll, "field 'mAboutUsScroll'", NestedScrollView.class);
    target.mTimeTableLayout = Utils.findRequiredViewAsType(source, R.id.timetable_labels, "field 'mTimeTableLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.business_terms_container, "field 'mBusinessTermsContainer' and method 'onTermsOfUseClicked'");
    target.mBusinessTermsContainer = Utils.castView(view, R.id.business_terms_container, "field 'mBusinessTermsContainer'", LinearLayout.class);
    businessTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsOfUseClicked();
      }
    });
    target.mStatusContainer = Utils.findRequiredViewAsType(source, R.id.status_container, "field 'mStatusContainer'", ConstraintLayout.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
    // The resource values below come from the layout's own context, so they follow that context's
    // theme and configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors are plain ints resolved once here; the fragment keeps these values until the next
    // bind.
    target.mNowOpenColor = ContextCompat.getColor(context, R.color.now_open_text_color);
    target.mClosedColor = ContextCompat.getColor(context, R.color.closed_text_color);
    target.mLocationDrawable = ContextCompat.getDrawable(context, R.drawable.ic_map_pin);
    target.mPhoneDrawable = ContextCompat.getDrawable(context, R.drawable.ic_phone);
    target.mEmailDrawable = ContextCompat.getDrawable(context, R.drawable.ic_message_closed_envelope);
    target.mLocation = res.getString(R.string.LOCATION);
    target.mPhone = res.getString(R.string.PHONE);
    target.mEmail = res.getString(R.string.EMAIL);
    target.mTitle = res.getString(R.string.ABOUT_US);
    target.mTermsOfUseStr = res.getString(R.string.OUR_TERMS_OF_USE);
  }

  /**
   * Colors, drawables and strings are left on the fragment; only view fields and click listeners
   * are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    // Checked before anything is cleared, so a second call throws instead of touching the listener
    // fields, which are null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationTv = null;
    target.mBottomViewFlipper = null;
    target.mAppBackgroundIv = null;
    target.mAppLogoIv = null;
    target.mAppNameTv = null;
    target.mAppDescriptionTv = null;
    target.mBusinessTermsTv = null;
    target.mStatusTv = null;
    target.mAppDataRecyclerView = null;
    target.mBottomButtonContainer = null;
    target.mBottomButtonTv = null;
    target.mLunchTimeHeader = null;
    target.mScheduleTableView = null;
    target.mDayOffTitle = null;
    target.mDayOff = null;
    target.mPlaceholderView = null;
    target.mSwipeRefreshLayout = null;
    target.mContentHolder = null;
    target.mOurAppContainerView = null;
    target.mOurAppTextView = null;
    target.mOurWebsiteContainerView = null;
    target.mOurWebsiteTextView = null;
    target.mAppLinksContainer = null;
    target.mAboutUsScroll = null;
    target.mTimeTableLayout = null;
    target.mBusinessTermsContainer = null;
    target.mStatusContainer = null;
    target.mMapContainer = null;

    // Each listener captures the fragment as target, so removing it drops that reference from the
    // view.
    businessTermsView.setOnClickListener(null);
    businessTermsView = null;
    bottomButtonContainerView.setOnClickListener(null);
    bottomButtonContainerView = null;
    ourAppContainerView.setOnClickListener(null);
    ourAppContainerView = null;
    ourWebsiteContainerView.setOnClickListener(null);
    ourWebsiteContainerView = null;
  }
}
