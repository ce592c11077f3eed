/*
 * Lets helpers and fragments reach the menu activity's navigation, the activity itself, push and
 * chat token registration and permission requests, beyond what BaseContract provides.
 */
package com.ralvevex.app4023.activity.menu;

import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app4023.activity.base.BaseContract;
import com.ralvevex.app4023.util.permission.PermissionHelper;

public interface MenuController extends BaseContract {
    
    void onRegisterDeviceToken();
    
    void onUnregisterDeviceToken();
    
    NavigationController getNavigationController();
        
    AppCompatActivity getActivity();
    
    void requestPermission(PermissionHelper permissionHelper);
}
