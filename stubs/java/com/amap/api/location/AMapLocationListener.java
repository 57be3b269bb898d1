// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (not on Maven
// Central): the callback of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
