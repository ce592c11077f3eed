/* Stand-in for com.google.android.gms.maps (Google Play services Maps), which no registry here serves
 * and which needs Play services on the device: the callback that receives the map. */
package com.google.android.gms.maps;

/**
 * Receives the map once a MapView or SupportMapFragment has it ready.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
