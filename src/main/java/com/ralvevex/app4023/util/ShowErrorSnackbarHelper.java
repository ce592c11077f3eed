/*
 * Shows an indefinite error snackbar on a view, with white message and action text and an optional
 * try-again action, and stops it from being swiped away.
 */
package com.ralvevex.app4023.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ralvevex.app4023.R;

public class ShowErrorSnackbarHelper {

    public static void showSnackbar(@NonNull View view, @StringRes Integer errorId, String errorMsg,
                                    View.OnClickListener tryAgainListener) {
        String resultErrorMsg = getErrorMsg(view.getContext(), errorId, errorMsg);

        final Snackbar snackbar = Snackbar.make(view, resultErrorMsg, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(Color.WHITE);

        // Without a listener no action button is added.
        if (tryAgainListener != null) {
            snackbar.setAction(R.string.TRY_AGAIN, tryAgainListener);
        }

        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        snackbarText.setTextColor(Color.WHITE);

        snackbar.show();
        preventSwipeToDismiss(snackbar);
    }

    /**
     * A one-shot pre-draw listener removes itself, then clears the CoordinatorLayout behavior that
     * handles swipe-to-dismiss; the cast requires the snackbar view's layout params to be
     * CoordinatorLayout ones.
     */
    private static void preventSwipeToDismiss(final Snackbar snackbar) {
        ViewTreeObserver viewTreeObserver = snackbar.getView().getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                snackbar.getView().getViewTreeObserver().removeOnPreDrawListener(this);
                CoordinatorLayout.LayoutParams snackbarLayoutParams = (CoordinatorLayout.LayoutParams)
                        snackbar.getView().getLayoutParams();

                snackbarLayoutParams.setBehavior(null);
                return true;
            }
        });
    }

    /**
     * Priority: a string resource id wins, then a non-empty raw message, and otherwise the generic
     * internal-server-error string.
     */
    private static String getErrorMsg(Context context, @StringRes Integer errorId, String errorMsg) {
        if (errorId != null) {
            return context.getString(errorId);
        } else if (!Utils.isEmpty(errorMsg)) {
            return errorMsg;
        }
        return context.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR);
    }
}
