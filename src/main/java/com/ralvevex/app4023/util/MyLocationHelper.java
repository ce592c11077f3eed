/*
 * Requests a single location fix and passes its latitude and longitude to the caller's listener.
 * The network provider is tried first with coarse accuracy, and GPS with fine accuracy is tried
 * only when network is off. When both are off, no request is made and the listener is never
 * called. Permission lint is suppressed, so callers must already hold location permission or the
 * platform throws SecurityException.
 */
package com.ralvevex.app4023.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class MyLocationHelper {

    @SuppressLint("MissingPermission")
    public static void requestMyLocation(Context context, final MyLocationListener locationListener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (isNetworkEnabled) {
            requestSingleUpdate(locationManager, Criteria.ACCURACY_COARSE, locationListener);
        } else {
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isGPSEnabled) {
                requestSingleUpdate(locationManager, Criteria.ACCURACY_FINE, locationListener);
            }
        }
    }

    @SuppressLint("MissingPermission")
    private static void requestSingleUpdate(LocationManager locationManager, int criteriaAccuracy, final MyLocationListener locationListener) {
        Criteria criteria = new Criteria();
        // Criteria lets LocationManager pick a provider that meets the accuracy, rather than
        // naming one.
        criteria.setAccuracy(criteriaAccuracy);
        // With a null Looper the callback is delivered on the calling thread's looper, so this
        // must be called from a thread that has one, such as the main thread.
        locationManager.requestSingleUpdate(criteria, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                locationListener.onLocationReceived(location.getLatitude(), location.getLongitude());
            }

            // Status and provider changes are ignored because only the one fix matters.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        }, null);
    }

    /**
     * Receives the fix as plain coordinates, with no Location object.
     */
    public interface MyLocationListener {
        void onLocationReceived(double latitude, double longitude);
    }
}
