/* Stand-in for com.google.android.gms.maps (Google Play services Maps), which no registry here serves
 * and which needs Play services on the device. It renders no map: it keeps the markers, the camera
 * position and the listeners, so that the app's code runs through it and tests can read them. */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map handed over by MapView and SupportMapFragment.
 */
public final class GoogleMap {

    /**
     * Builds the view shown for a marker's info window.
     */
    public interface InfoWindowAdapter {

        /**
         * The whole window, or null to fall back to getInfoContents.
         */
        View getInfoWindow(Marker marker);

        /**
         * The contents of the default window, or null for the default contents.
         */
        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition;
    private InfoWindowAdapter mInfoWindowAdapter;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    /**
     * The view the map shows in; null while a SupportMapFragment has no view yet.
     */
    private MapView mHost;
    private View mInfoWindow;

    void attach(MapView host) {
        mHost = host;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        mMarkers.add(marker);
        invalidateHost();
        return marker;
    }

    public void clear() {
        mMarkers.clear();
        invalidateHost();
    }

    /**
     * Moves the camera at once: the animation is the renderer's part.
     */
    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.mPosition;
        invalidateHost();
    }

    /**
     * Null until the camera has been moved.
     */
    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    /**
     * Stand-in hook: the markers added so far, in order.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /**
     * Stand-in hook for a tap on a marker: shows its info window over the map view, as built by the
     * info-window adapter (the window, else the contents, else a default text with the position),
     * and returns it. A tap on the window calls the info-window click listener.
     */
    public View performMarkerClick(final Marker marker) {
        View window = null;
        if (mInfoWindowAdapter != null) {
            window = mInfoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = mInfoWindowAdapter.getInfoContents(marker);
            }
        }
        if (window == null && mHost != null) {
            TextView text = new TextView(mHost.getContext());
            text.setText(marker.getPosition().latitude + ", " + marker.getPosition().longitude);
            window = text;
        }
        if (window != null) {
            window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnInfoWindowClickListener != null) {
                        mOnInfoWindowClickListener.onInfoWindowClick(marker);
                    }
                }
            });
            if (mHost != null) {
                if (mInfoWindow != null) {
                    mHost.removeView(mInfoWindow);
                }
                mHost.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        mInfoWindow = window;
        return window;
    }

    private void invalidateHost() {
        if (mHost != null) {
            mHost.invalidate();
        }
    }
}
