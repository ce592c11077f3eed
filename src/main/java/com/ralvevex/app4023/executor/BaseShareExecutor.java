/*
 * Shared base for share actions. It builds a cancelable progress dialog at construction and ties
 * cancelling that dialog to unsubscribing the Rx subscription a subclass stores in mSubscription
 * during share(). cancel() and isCancelled() dereference mSubscription, so they may only be used
 * after share() has set it.
 */
package com.ralvevex.app4023.executor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvevex.app4023.util.Logger;

import rx.Subscription;

public abstract class BaseShareExecutor implements ShareExecutor, DialogInterface.OnCancelListener {

    /**
     * Subclasses declare their own private TAG that hides this one, so the logs written by this
     * class's methods carry this class's name.
     */
    public static final String TAG = BaseShareExecutor.class.getSimpleName();

    protected Context mContext;
    protected ProgressDialog mProgressDialog;
    protected Subscription mSubscription;

    /**
     * Package-private, so subclasses must live in this package.
     */
    BaseShareExecutor(Context context) {
        mContext = context;
        initProgressDialog();
    }

    @Override
    public boolean isCancelled() {
        return mSubscription.isUnsubscribed();
    }

    @Override
    public void cancel() {
        Logger.v(TAG, "cancel");
        mSubscription.unsubscribe();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Logger.v(TAG, "onCancel");
        cancel();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so the success and error paths can call
     * it without checking state first.
     */
    protected void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext, 2);
        mProgressDialog.setCancelable(true);
        // With setCancelable(true) and this listener, cancelling the dialog by back press reaches
        // onCancel() and unsubscribes the running share.
        mProgressDialog.setOnCancelListener(this);
    }
}
