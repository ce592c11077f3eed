package com.ralvevex.app4023.util;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * Drops the web view cookies, so a social login made in a web page does not outlive a log out.
 */
public class CookiesHelper {

    @SuppressWarnings("deprecation")
    public static void clearCookies(AppCompatActivity activity) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            CookieSyncManager syncManager = CookieSyncManager.createInstance(activity);
            syncManager.startSync();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            syncManager.stopSync();
            syncManager.sync();
        }
    }
}
