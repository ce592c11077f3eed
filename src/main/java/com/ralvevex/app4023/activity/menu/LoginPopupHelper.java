/*
 * Schedules a login dialog 20 seconds after it is asked. It shows only when no account exists, the
 * popup has not been shown, the current activity is MenuActivity, and the account screen is not
 * showing. The conditions are checked twice. They are checked once now, so nothing is scheduled
 * needlessly, and again when the task runs, since the user may have logged in or left the screen
 * by then. After showing, the config records that the dialog was shown.
 */
package com.ralvevex.app4023.activity.menu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.component.AccountManager;
import com.ralvevex.app4023.component.stat.LoginPopupConfig;
import com.ralvevex.app4023.fragment.account.MyAccountFragment;
import com.ralvevex.app4023.fragment.account.logindialog.LoginDialogFragment;
import com.ralvevex.app4023.fragment.chat.history.ChatHistoryFragment;

class LoginPopupHelper {
    
    /**
     * 20 * 1000 = 20000 ms, that is 20 seconds.
     */
    private static final int DELAY_MILLIS = 20 * 1000;
    
    static void showLoginDialogIfNecessary(final AccountManager accountManager, final LoginPopupConfig loginPopupConfig, final Context context) {
        AppCompatActivity currentActivity = ((MainApplication) context.getApplicationContext()).getCurrentActivity();
        if (!isShowPopup(accountManager, loginPopupConfig, currentActivity))
            return;
        
        // A Handler built with no looper binds to the calling thread's looper, so this must be
        // called from a looper thread such as the main thread in onResume.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The current activity is read again because after 20 seconds it may be a
                // different activity than the one checked before scheduling.
                AppCompatActivity currentActivity = ((MainApplication) context.getApplicationContext()).getCurrentActivity();
                if (!isShowPopup(accountManager, loginPopupConfig, currentActivity))
                    return;
                
                LoginDialogFragment fragment = LoginDialogFragment.newInstance();
                fragment.show(currentActivity.getSupportFragmentManager(), LoginDialogFragment.TAG);
                loginPopupConfig.setDialogShown(true);
            }
        }, DELAY_MILLIS);
    }
    
    static private boolean isMenuActivity(AppCompatActivity currentActivity) {
        return (currentActivity instanceof MenuActivity);
    }
    
    static private boolean isForbiddenFragment(AppCompatActivity activity) {
        // A fragment is found only by the account screen's tag. The result is true only when that
        // lookup finds a fragment of one of the two listed types.
        Fragment currrentVisibleFragment = activity.getSupportFragmentManager().findFragmentByTag(MyAccountFragment.TAG);
        return currrentVisibleFragment != null && 
            (currrentVisibleFragment instanceof MyAccountFragment || currrentVisibleFragment instanceof ChatHistoryFragment);
    }
    
    static private boolean isShowPopup(AccountManager accountManager, LoginPopupConfig loginPopupConfig, AppCompatActivity currentActivity) {
        // The checks short-circuit in order. A null or non-menu activity fails the instanceof
        // test, so isForbiddenFragment is never called with it.
        return !accountManager.isAccountExist() && !loginPopupConfig.isPopupAlreadyShown() && 
                isMenuActivity(currentActivity) && !isForbiddenFragment(currentActivity);
    }
}
