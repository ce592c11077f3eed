/*
 * Links the settings fragment's fields to views in the inflated layout, routes save-button clicks
 * to onSaveAccountClicked, and resolves the title string. The constructor fills every field and
 * the listener; unbind clears them and can run only once, because the target reference is cleared
 * first.
 */
package com.ralvevex.app4023.fragment.account.mysettings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.view.cpb.CircularProgressButton;

public class MySettingsFragment_ViewBinding implements Unbinder {
  private MySettingsFragment target;

  private View saveAccountView;

  @UiThread
  public MySettingsFragment_ViewBinding(final MySettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field when the id is missing or the
    // view has another type.
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
    target.mNotificationSwitcher = Utils.findRequiredViewAsType(source, R.id.notification_switcher, "field 'mNotificationSwitcher'", SwitchCompat.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
    target.mCurrencyContainer = Utils.findRequiredView(source, R.id.currency_container, "field 'mCurrencyContainer'");
    target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.settings_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
    target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
    // The save button is kept here so unbind can remove its click listener after the fragment's
    // fields are cleared.
    saveAccountView = view;
    // The debouncing listener drops clicks that come too quickly after another, which limits
    // repeated save requests from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAccountClicked();
      }
    });

    Context context = source.getContext();
    // The title is resolved once from the layout's context, not re-read on configuration changes.
    target.mTitle = context.getResources().getString(R.string.MY_SETTINGS);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingsFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentContainer = null;
    target.mNotificationSwitcher = null;
    target.mLanguageSpinner = null;
    target.mCurrencyContainer = null;
    target.mCurrencySpinner = null;
    target.mRefreshLayout = null;
    target.mSaveAccountButton = null;

    saveAccountView.setOnClickListener(null);
    saveAccountView = null;
  }
}
