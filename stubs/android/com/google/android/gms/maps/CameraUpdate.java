/* Stand-in for com.google.android.gms.maps (Google Play services Maps), which no registry here serves:
 * a camera move, made by CameraUpdateFactory and applied by GoogleMap. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * The camera position a move ends at.
 */
public final class CameraUpdate {

    final CameraPosition mPosition;

    CameraUpdate(CameraPosition position) {
        mPosition = position;
    }
}
