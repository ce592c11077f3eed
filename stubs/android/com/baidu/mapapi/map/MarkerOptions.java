/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: the description of a marker to add. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Chained setters for a marker's icon, position and anchor; BaiduMap.addOverlay turns it into a
 * Marker.
 */
public final class MarkerOptions {

    BitmapDescriptor mIcon;
    LatLng mPosition;
    float mAnchorX = 0.5f;
    float mAnchorY = 1f;

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    /**
     * The point of the icon, in fractions of its width and height, that sits on the position.
     */
    public MarkerOptions anchor(float anchorX, float anchorY) {
        mAnchorX = anchorX;
        mAnchorY = anchorY;
        return this;
    }
}
