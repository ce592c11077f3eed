/*
 * Wires the dialog layout's terms text view into the fragment's field and clears it again on
 * unbind. The constructor fails if the layout lacks a TextView with that id.
 */
package com.ralvevex.app4023.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class TermsAndConditionsFragment_ViewBinding implements Unbinder {
  private TermsAndConditionsFragment target;

  @UiThread
  public TermsAndConditionsFragment_ViewBinding(TermsAndConditionsFragment target, View source) {
    this.target = target;

    target.mTermsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'mTermsText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsText = null;
  }
}
