/* Stand-in for com.google.android.gms.maps.model (Google Play services Maps), which no registry here
 * serves: a marker on the map. */
package com.google.android.gms.maps.model;

/**
 * A marker that GoogleMap.addMarker made from its options. Markers are compared by identity, so
 * callers can key maps by them.
 */
public final class Marker {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;

    public Marker(MarkerOptions options) {
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
