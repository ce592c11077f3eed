/*
 * Handles each start intent in three steps. onCreate fills mRequestManager from the application's
 * injector, then onHandleIntent fetches the token on the worker thread and passes it to
 * sendRegistrationToServer, which posts it through RequestManager. This class only logs the
 * outcome of that request.
 */
package com.ralvevex.app4023.push.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.MainApplication;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.push.RegisterGcmDeviceModel;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Gets this install's GCM token on a worker thread and registers it, with the device identifier,
 * on the server, which then addresses its pushes to it.
 */
public class GcmRegistrationIntentService extends IntentService {

    private static final String TAG = GcmRegistrationIntentService.class.getSimpleName();

    /**
     * Null until onCreate injects it. Android calls onCreate before any intent reaches
     * onHandleIntent, so the field is set by the time it is used.
     */
    @Inject RequestManager mRequestManager;

    public GcmRegistrationIntentService() {
        // IntentService uses this name for its worker thread.
        super(TAG);
    }

    @Override
    public void onCreate() {
        // IntentService.onCreate starts the worker thread. The injection right after it still
        // completes before any queued intent is handled.
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks on the network. It is called here only because onHandleIntent runs
            // off the main thread. The sender id comes from a string resource.
            String token = InstanceID.getInstance(this)
                    .getToken(getString(R.string.gcm_defaultSenderId), GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            Logger.v(TAG, "onHandleIntent, token " + token);
            sendRegistrationToServer(token);
        } catch (IOException e) {
            // No token, no registration; the next start of the menu tries again.
            Logger.v(TAG, "onHandleIntent, failed to get token " + e);
        }
    }

    private void sendRegistrationToServer(String token) {
        RegisterGcmDeviceModel model = new RegisterGcmDeviceModel(token, UniqueDeviceIdentifierProvider.get(this));
        // Both callbacks only log, so a rejected or failed registration leaves no state behind.
        mRequestManager.registerGcmDevice(model, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "registerGcmDevice, onSuccess");
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer errorResId, String errorMsg) {
                Logger.v(TAG, "registerGcmDevice, onError " + errorMsg);
            }
        });
    }
}
