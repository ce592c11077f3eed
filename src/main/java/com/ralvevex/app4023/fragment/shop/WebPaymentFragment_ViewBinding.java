/*
 * Butter Knife binding for WebPaymentFragment: the constructor finds the web view and the circular
 * progress view in the inflated layout and stores them in the fragment, and unbind() nulls both
 * fields and its own target.
 */
package com.ralvevex.app4023.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

/**
 * Binds the payment web view and its progress view.
 */
public class WebPaymentFragment_ViewBinding implements Unbinder {
  private WebPaymentFragment target;

  @UiThread
  public WebPaymentFragment_ViewBinding(WebPaymentFragment target, View source) {
    this.target = target;

    // Both lookups throw when the id is missing or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind() throws at the check above.
    this.target = null;

    target.mWebView = null;
    target.mProgressBar = null;
  }
}
