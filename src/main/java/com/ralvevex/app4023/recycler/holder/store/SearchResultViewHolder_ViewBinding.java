/*
 * Connects a SearchResultViewHolder to its layout. It looks up the logo, name and install-state
 * views, routes clicks on the install-state view to onInstallClicked, and loads the two
 * install-state drawables. unbind clears the view fields, detaches the click listener and may run
 * only once.
 */
package com.ralvevex.app4023.recycler.holder.store;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  /**
   * Kept so that unbind can remove the click listener; the holder's own field is nulled
   * separately.
   */
  private View installStateView;

  @UiThread
  public SearchResultViewHolder_ViewBinding(final SearchResultViewHolder target, View source) {
    this.target = target;

    target.mAppLogoIv = Utils.findRequiredViewAsType(source, R.id.search_app_logo_iv, "field 'mAppLogoIv'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.search_app_name_tv, "field 'mAppNameTv'", TextView.class);
    View view;
    // The view is found untyped first, so the same view can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.install_state_iv, "field 'mInstallStateIv' and method 'onInstallClicked'");
    target.mInstallStateIv = Utils.castView(view, R.id.install_state_iv, "field 'mInstallStateIv'", ImageView.class);
    installStateView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onInstallClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstallClicked();
      }
    });

    // Both drawables are loaded through ContextCompat from the source view's context, so they
    // follow that context's theme and density.
    Context context = source.getContext();
    target.mAppNotInstalledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_install_app);
    target.mAppInstalledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_installed_app);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLogoIv = null;
    target.mAppNameTv = null;
    target.mInstallStateIv = null;

    // Removing the listener stops a later click from calling onInstallClicked on a holder whose
    // views are already null.
    installStateView.setOnClickListener(null);
    installStateView = null;
  }
}
