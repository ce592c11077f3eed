package com.ralvevex.app4023.push.gcm;

import android.os.Bundle;

import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.component.notification.NotificationHandler;
import com.ralvevex.app4023.util.Logger;
import com.google.android.gms.gcm.GcmListenerService;

import javax.inject.Inject;

/**
 * Receives the GCM pushes and hands each one's data to the NotificationHandler, which shows it
 * according to its type.
 */
public class NotificationListenerService extends GcmListenerService {

    private static final String TAG = NotificationListenerService.class.getSimpleName();

    @Inject NotificationHandler mNotificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Logger.v(TAG, "onMessageReceived, from " + from + ", data " + data);
        mNotificationHandler.post(data);
    }
}
