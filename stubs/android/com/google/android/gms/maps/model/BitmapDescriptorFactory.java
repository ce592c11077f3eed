/* Stand-in for com.google.android.gms.maps.model (Google Play services Maps), which no registry here
 * serves: makes marker icons. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * The default pin tinted with hue (degrees, 0 to 360).
     */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
