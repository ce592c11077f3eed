/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device. It renders no map: it keeps the
 * overlays, the map status, the UI settings and the marker click listener, so that the app's code runs
 * through it and tests can read them. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView.
 */
public final class BaiduMap {

    public interface OnMarkerClickListener {

        /**
         * Returns true when the click was handled.
         */
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mHost;
    private final List<Marker> mMarkers = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mMapStatus = new MapStatus.Builder().build();
    private OnMarkerClickListener mOnMarkerClickListener;

    BaiduMap(MapView host) {
        mHost = host;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Adds a marker made from options and returns it.
     */
    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        mHost.invalidate();
        return marker;
    }

    void removeOverlay(Overlay overlay) {
        if (mMarkers.remove(overlay)) {
            mHost.invalidate();
        }
    }

    /**
     * Applies the change at once: the animation is the renderer's part.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        mMapStatus = update.mStatus;
        mHost.invalidate();
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    /**
     * Keeps the centre and changes the zoom level, for the zoom controls.
     */
    void zoomBy(float delta) {
        mMapStatus = new MapStatus.Builder().target(mMapStatus.target).zoom(mMapStatus.zoom + delta).build();
        mHost.invalidate();
    }

    /**
     * Stand-in hook: the markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    /**
     * Stand-in hook for a tap on a marker: calls the marker click listener if the marker is still
     * on the map, and returns whether the click was handled.
     */
    public boolean performMarkerClick(Marker marker) {
        return mMarkers.contains(marker) && mOnMarkerClickListener != null
                && mOnMarkerClickListener.onMarkerClick(marker);
    }
}
