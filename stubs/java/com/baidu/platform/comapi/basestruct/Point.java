// Stand-in for the Baidu map SDK's Point (com.baidu.platform.comapi.basestruct), which no registry
// serves: a map point; here x is the longitude and y the latitude, in degrees.
package com.baidu.platform.comapi.basestruct;

public class Point {
    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
