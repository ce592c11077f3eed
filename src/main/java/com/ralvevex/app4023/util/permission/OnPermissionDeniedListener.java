/*
 * Callback that PermissionHelper invokes when a permission request ends without every permission
 * granted.
 */
package com.ralvevex.app4023.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();
}
