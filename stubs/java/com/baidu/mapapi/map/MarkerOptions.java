// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (not on Maven Central).
// Written from the app's calls: new MarkerOptions().position(LatLng).icon(BitmapDescriptor).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
