// Stand-in for the Baidu location SDK's com.baidu.location.LocationClientOption (not on Maven
// Central): the settings of LocationClient, kept as plain values.
package com.baidu.location;

public class LocationClientOption {

    private boolean isNeedAddress;
    private int scanSpan;

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
