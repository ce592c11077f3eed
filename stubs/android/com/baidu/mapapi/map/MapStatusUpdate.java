/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: a change of the map status, made by MapStatusUpdateFactory. */
package com.baidu.mapapi.map;

/**
 * The status a change ends at.
 */
public final class MapStatusUpdate {

    final MapStatus mStatus;

    MapStatusUpdate(MapStatus status) {
        mStatus = status;
    }
}
