// Stand-in for the Baidu map SDK's CoordUtil (com.baidu.mapapi.model), which no registry serves:
// turns a LatLng into a Point and measures the great-circle distance between two points.
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.Point;

public class CoordUtil {
    private static final double EARTH_RADIUS_M = 6371008.8;

    public static Point ll2point(LatLng latLng) {
        return new Point(latLng.longitude, latLng.latitude);
    }

    /** Metres between the two points (haversine). */
    public static double getDistance(Point start, Point end) {
        double lat1 = Math.toRadians(start.y);
        double lat2 = Math.toRadians(end.y);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.x - start.x);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
