/* Stand-in for com.google.android.gms.maps.model (Google Play services Maps), which no registry here
 * serves: a marker icon. */
package com.google.android.gms.maps.model;

/**
 * A marker icon. The stand-in draws no icons, so it keeps only the hue the default pin is tinted
 * with.
 */
public final class BitmapDescriptor {

    private final float mHue;

    BitmapDescriptor(float hue) {
        mHue = hue;
    }

    public float getHue() {
        return mHue;
    }
}
