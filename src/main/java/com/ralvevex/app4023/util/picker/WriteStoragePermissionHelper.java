/*
 * Requests write-external-storage permission from a fragment, then either runs the given granted
 * listener or shows an error toast with the given message. It also forwards later permission
 * results to the current request.
 */
package com.ralvevex.app4023.util.picker;

import android.Manifest;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app4023.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app4023.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app4023.util.permission.PermissionHelper;

class WriteStoragePermissionHelper {
    
    private PermissionHelper mPermissionHelper;

    void requestExternalStoragePermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener, @StringRes int deniedPermissionMessageId) {
        OnPermissionDeniedListener onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(fragment.getContext(), deniedPermissionMessageId);
        // Each call replaces the previous PermissionHelper, so only the latest request's listeners
        // receive forwarded results.
        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(fragment);
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Results that arrive before any request are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
