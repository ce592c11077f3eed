/*
 * Shows a short toast through the Toasty library, styled by ToastType. The resource-id overload
 * resolves the string and hands it to the text overload, and does nothing when the context is
 * null.
 */
package com.ralvevex.app4023.util.toast;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ShowToastHelper {

    public static void show(Context context, String text, ToastType type) {
        // Every case uses Toast.LENGTH_SHORT; a null type throws NullPointerException at this
        // switch.
        switch (type) {
            case ERROR:
                Toasty.error(context, text, Toast.LENGTH_SHORT, true).show();
                break;
            case SUCCESS:
                Toasty.success(context, text, Toast.LENGTH_SHORT, true).show();
                break;
            case INFO:
                Toasty.info(context, text, Toast.LENGTH_SHORT, true).show();
                break;
            case SIMPLE:
                Toasty.normal(context, text, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static void show(Context context, @StringRes int messageId, ToastType type) {
        if (null != context) {
            String text = context.getString(messageId);
            show(context, text, type);
        }
    }
}
