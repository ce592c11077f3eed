package com.ralvevex.app4023;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app4023.component.network.RequestManager;
import com.ralvevex.app4023.component.network.ResponseSubscriber;
import com.ralvevex.app4023.component.network.RetrofitException;
import com.ralvevex.app4023.model.DeviceLocationModel;
import com.ralvevex.app4023.model.about.Coordinates;
import com.ralvevex.app4023.util.Logger;
import com.ralvevex.app4023.util.MyLocationHelper;
import com.ralvevex.app4023.util.UniqueDeviceIdentifierProvider;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Started by the splash once location permission is granted. It asks the LocationManager for one
 * fix, sends it with this device's identifier to the server, and stops when the server has
 * answered. Without an enabled provider no fix comes and nothing is sent.
 */
public class UserLocationService extends Service implements MyLocationHelper.MyLocationListener {

    private static final String TAG = UserLocationService.class.getSimpleName();

    @Inject RequestManager mRequestManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand");
        MyLocationHelper.requestMyLocation(this, this);
        // The fix is only worth sending while the app runs, so a killed service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationReceived(double latitude, double longitude) {
        Logger.v(TAG, "onLocationReceived, " + latitude + ", " + longitude);
        DeviceLocationModel location = new DeviceLocationModel(new Coordinates(latitude, longitude),
                UniqueDeviceIdentifierProvider.get(this));
        mRequestManager.sendLocation(location, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "sendLocation, onSuccess");
                stopSelf();
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer errorResId, String errorMsg) {
                Logger.v(TAG, "sendLocation, onError " + errorMsg);
                stopSelf();
            }
        });
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }
}
