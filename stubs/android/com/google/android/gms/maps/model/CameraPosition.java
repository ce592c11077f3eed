/* Stand-in for com.google.android.gms.maps.model (Google Play services Maps), which no registry here
 * serves: where the camera looks. */
package com.google.android.gms.maps.model;

/**
 * The camera's target and zoom level, as GoogleMap.getCameraPosition reports them.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
