/*
 * Checks and requests a fixed set of Android runtime permissions for a fragment or activity, and
 * reports the outcome through a granted or a denied listener. attemptRequestPermissions calls the
 * granted listener straight away when every permission is already held. Otherwise it starts a
 * system request under REQUEST_CODE, and the host must later pass the result to
 * onRequestPermissionsResult, which picks the listener. A static helper builds a denied listener
 * that shows an error toast.
 */
package com.ralvevex.app4023.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.ralvevex.app4023.util.toast.ShowToastHelper;
import com.ralvevex.app4023.util.toast.ToastType;

public class PermissionHelper {
    
    /**
     * Fixed code for every request this class starts; onRequestPermissionsResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_CODE = 1000;

    private final String[] mPermissions;
    private final OnPermissionGrantedListener mOnPermissionGrantedListener;
    private final OnPermissionDeniedListener mOnPermissionDeniedListener;

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        int permissionState = ContextCompat.checkSelfPermission(context, permission);
        return (permissionState == PackageManager.PERMISSION_GRANTED);
    }

    public static OnPermissionDeniedListener createToastOnDeniedListener(final Context context, @StringRes final int textId) {
        return new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                ShowToastHelper.show(context, textId, ToastType.ERROR);
            }
        };
    }

    public PermissionHelper(String permission,
                            OnPermissionGrantedListener onPermissionGrantedListener, OnPermissionDeniedListener onPermissionDeniedListener) {
        // Wraps the single permission in a one-element array, so both constructors end in the same
        // state.
        this(new String[] {permission}, onPermissionGrantedListener, onPermissionDeniedListener);
    }
    
    public PermissionHelper(String[] permissions, 
            OnPermissionGrantedListener onPermissionGrantedListener, OnPermissionDeniedListener onPermissionDeniedListener) {
        mPermissions = permissions;
        mOnPermissionGrantedListener = onPermissionGrantedListener;
        mOnPermissionDeniedListener = onPermissionDeniedListener;
    }

    public void attemptRequestPermissions(Fragment fragment) {
        if (!arePermissionsGranted(fragment.getContext())) {
            fragment.requestPermissions(mPermissions, REQUEST_CODE);
        } else {
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    public void attemptRequestPermissions(Activity activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE);
        } else {
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    /**
     * Returns false at the first permission not held, e.g. for {A, B} with B missing; an empty
     * array yields true.
     */
    private boolean arePermissionsGranted(Context context) {
        for (String permission : mPermissions) {
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both listeners must be non-null, because a result with the matching code always calls one of
     * them.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener.onPermissionGranted();
            } else {
                mOnPermissionDeniedListener.onPermissionDenied();
            }
        }
    }
    
    private boolean allGranted(@NonNull int[] grantResults) {
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied.
        return grantResults.length > 0;
    }
}
