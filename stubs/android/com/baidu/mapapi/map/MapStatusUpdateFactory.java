/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: builds status changes. */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
