/*
 * Shows a two-button prompt in an AlertDialog whose content is a MarketingDialogView, and leaves
 * the action of each button to subclasses through two hooks that receive the context and the
 * MarketingPopupConfig. The buttons are plain views inside the custom content rather than the
 * dialog's own buttons, so each click handler runs its hook and then dismisses the dialog
 * explicitly. Cancelling the dialog, for example with back, runs the same hook as the negative
 * button, so every way of closing it records a choice.
 */
package com.ralvevex.app4023.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.stat.MarketingPopupConfig;
import com.ralvevex.app4023.model.template.AbstractTemplate;
import com.ralvevex.app4023.util.Logger;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;
    private final AbstractTemplate mTemplate;
    private final String mLogTag;

    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig,
                               AbstractTemplate template, int brandColor, String logTag,
                               @StringRes int dialogMessageId, @StringRes int positiveButtonTextId,
                               @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mTemplate = template;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    /**
     * Each call builds a new builder, view and dialog, so calling show twice opens two separate
     * dialogs.
     */
    public void show() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        MarketingDialogView dialogView = new MarketingDialogView(mContext, mTemplate, mBrandColor);
        dialogView.setMessage(mDialogMessageId);
        alertDialog.setView(dialogView);

        // Android calls the cancel listener only on cancel, not on dismiss, so a button click
        // followed by dismiss does not run the negative hook a second time.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        final AlertDialog dialog = alertDialog.create();
        // The animation style is set on the window attributes before show so that it applies to
        // the opening transition.
        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Wired after show, and each listener captures the final dialog reference so it can
        // dismiss it after running its hook.
        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the positive button only, with the context and config given at construction.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    /**
     * Runs on the negative button and also when the dialog is cancelled.
     */
    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
