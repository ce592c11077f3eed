/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: where the map looks. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The map's centre and zoom level.
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    private MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /**
     * Builds a status; the zoom is 12 and the centre null unless set.
     */
    public static final class Builder {

        private LatLng mTarget;
        private float mZoom = 12f;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
