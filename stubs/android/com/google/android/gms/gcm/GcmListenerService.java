/* Stand-in for com.google.android.gms.gcm.GcmListenerService (Google Play services GCM, the push
 * service), which no registry here serves. No push service delivers here: a host (a test) starts
 * the service with a com.google.android.c2dm.intent.RECEIVE intent whose extras are the push data
 * and "from", and onMessageReceived gets them at once, on the calling thread. */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_FROM = "from";

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_RECEIVE.equals(intent.getAction())) {
            Bundle data = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
            String from = data.getString(EXTRA_FROM);
            data.remove(EXTRA_FROM);
            onMessageReceived(from, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
