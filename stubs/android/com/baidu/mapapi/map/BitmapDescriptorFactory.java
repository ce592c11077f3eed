/* Stand-in for com.baidu.mapapi (Baidu Map SDK), which no registry here serves and which needs its native
 * engine on the device: makes marker icons. */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
