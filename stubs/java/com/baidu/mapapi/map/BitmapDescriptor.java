// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (not on Maven Central):
// a marker image, here the drawable resource it comes from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
