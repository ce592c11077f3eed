/*
 * Fluent wrapper around the support AlertDialog.Builder that takes string resource ids for the
 * title and button texts and shows the dialog in one call.
 */
package com.ralvevex.app4023.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;

public class AlertDialogBuilder {

    private final AlertDialog.Builder mBuilder;

    public AlertDialogBuilder(Context context) {
        this.mBuilder = new AlertDialog.Builder(context);
    }

    /**
     * Each setter forwards to the wrapped builder and returns this for chaining; setting the same
     * part twice keeps the later value.
     */
    public AlertDialogBuilder setTitle(@StringRes int titleId) {
        mBuilder.setTitle(titleId);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(@StringRes int textId,
                                                DialogInterface.OnClickListener onClickListener) {
        mBuilder.setNegativeButton(textId, onClickListener);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(@StringRes int textId,
                                                DialogInterface.OnClickListener onClickListener) {
        mBuilder.setPositiveButton(textId, onClickListener);
        return this;
    }

    /**
     * Creates a new dialog from the current settings on every call, so calling it twice shows two
     * dialogs.
     */
    public void show() {
        mBuilder.create().show();
    }

}
