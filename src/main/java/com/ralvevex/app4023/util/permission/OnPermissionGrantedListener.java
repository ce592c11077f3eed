/*
 * Callback invoked once every requested permission is held, either already or after the request.
 */
package com.ralvevex.app4023.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();
}
