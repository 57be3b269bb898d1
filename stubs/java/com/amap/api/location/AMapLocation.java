// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (not on Maven Central).
// The app reads getLatitude()/getLongitude() (from android.location.Location); the error code and
// text tell a fix from a failure.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    private String city;
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
