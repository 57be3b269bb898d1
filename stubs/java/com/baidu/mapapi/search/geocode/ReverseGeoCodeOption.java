// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (not on
// Maven Central). Written from the app's calls: new ReverseGeoCodeOption().location(LatLng).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

    private LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public LatLng getLocation() {
        return location;
    }
}
