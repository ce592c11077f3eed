/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: a marker overlay. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker made by BaiduMap.addOverlay from its options. Markers are compared by identity.
 */
public final class Marker extends Overlay {

    private final LatLng mPosition;
    private final BitmapDescriptor mIcon;
    private final float mAnchorX;
    private final float mAnchorY;

    Marker(BaiduMap map, MarkerOptions options) {
        super(map);
        mPosition = options.mPosition;
        mIcon = options.mIcon;
        mAnchorX = options.mAnchorX;
        mAnchorY = options.mAnchorY;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }
}
