/* Stand-in for com.google.android.gms.maps.model (Google Play services Maps), which no registry here
 * serves: the description of a marker to add. */
package com.google.android.gms.maps.model;

/**
 * Chained setters for a marker's position and icon; GoogleMap.addMarker turns it into a Marker.
 */
public final class MarkerOptions {

    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }
}
