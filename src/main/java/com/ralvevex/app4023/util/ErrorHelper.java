/*
 * Shows an error toast, picking its text by priority: a string resource id when one is given, else
 * a non-empty message, else a generic internal server error resource.
 */
package com.ralvevex.app4023.util;

import android.content.Context;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class ErrorHelper {

    public static void showToast(Context context, Integer errorId, String errorMsg) {
        if (errorId != null) {
            ShowToastHelper.show(context, errorId, ToastType.ERROR);
        } else if (!Utils.isEmpty(errorMsg)) {
            ShowToastHelper.show(context, errorMsg, ToastType.ERROR);
        } else {
            ShowToastHelper.show(context, R.string.ERROR_AN_INTERNAL_SERVER_ERROR, ToastType.ERROR);
        }
    }
}
