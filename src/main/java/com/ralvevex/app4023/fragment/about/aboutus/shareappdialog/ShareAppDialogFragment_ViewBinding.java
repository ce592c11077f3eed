/*
 * Wires ShareAppDialogFragment's image view and two buttons from a root view, and fails with a
 * descriptive message when a required view is missing or has the wrong type. Each button gets a
 * debouncing click listener that calls the matching fragment handler. unbind reverses this once:
 * it nulls the fragment's view fields, removes both listeners and throws if called again.
 */
package com.ralvevex.app4023.fragment.about.aboutus.shareappdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app4023.R;

public class ShareAppDialogFragment_ViewBinding implements Unbinder {
    private ShareAppDialogFragment target;

    /**
     * Kept so that unbind can remove the listeners set in the constructor.
     */
    private View shareTextButtonView;
    private View shareQRButtonView;

    @UiThread
    public ShareAppDialogFragment_ViewBinding(final ShareAppDialogFragment target, View source) {
        this.target = target;

        View view;
        target.mSharedImageView = Utils.findRequiredViewAsType(source, R.id.shared_qr_iv, "field 'mSharedImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.share_only_text_btn, "field 'mShareTextButton' and method 'onShareLinkButtonClicked'");
        target.mShareTextButton = Utils.castView(view, R.id.share_only_text_btn, "field 'mShareTextButton'", Button.class);
        shareTextButtonView = view;
        // A debouncing listener ignores a click that follows right after another, so a double tap
        // runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareLinkButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_qr_code_btn, "field 'mShareQRButton' and method 'onShareQRCodeButtonClicked'");
        target.mShareQRButton = Utils.castView(view, R.id.share_qr_code_btn, "field 'mShareQRButton'", Button.class);
        shareQRButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareQRCodeButtonClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareAppDialogFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSharedImageView = null;
        target.mShareTextButton = null;
        target.mShareQRButton = null;

        shareTextButtonView.setOnClickListener(null);
        shareTextButtonView = null;
        shareQRButtonView.setOnClickListener(null);
        shareQRButtonView = null;
    }
}
