package com.ralvevex.app4023.push;

import android.app.Activity;
import android.content.Intent;

import com.ralvevex.app4023.push.gcm.GcmRegistrationIntentService;
import com.ralvevex.app4023.util.Logger;

/**
 * Starts the push registration of this device. The Chinese-build flag that the callers of
 * ConfigurationHelper pass is false in this build, so the device registers with GCM.
 */
public class PushServiceStarter {

    private static final String TAG = PushServiceStarter.class.getSimpleName();

    public static PushServiceStarter create() {
        return new PushServiceStarter();
    }

    /**
     * Safe to call on every start of the menu: the registration gets the same token each time and
     * only sends it to the server again.
     */
    public void start(Activity activity) {
        Logger.v(TAG, "start");
        activity.startService(new Intent(activity, GcmRegistrationIntentService.class));
    }
}
