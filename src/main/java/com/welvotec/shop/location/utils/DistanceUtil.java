/*
 * Computes the distance in meters between two Baidu map coordinates by converting each to a map
 * point and measuring between the points.
 */
package com.welvotec.shop.location.utils;

import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.Point;

public class DistanceUtil {

    /**
     * 计算两个经纬度间的距离，单位是米
     */
    public static double getDistance(LatLng startLatLng, LatLng endLatLng) {
        // Stays -1 when either coordinate is null or cannot be converted.
        double distance = -1;
        if (startLatLng != null && endLatLng != null) {
            Point start = CoordUtil.ll2point(startLatLng);
            Point end = CoordUtil.ll2point(endLatLng);
            if (start != null && end != null) {
                distance = CoordUtil.getDistance(start, end);
            }
        }
        return distance;
    }
}
