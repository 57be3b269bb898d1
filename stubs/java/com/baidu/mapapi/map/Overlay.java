// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Overlay (not on Maven Central): what
// BaiduMap.addOverlay answers, holding the options it was drawn from.
package com.baidu.mapapi.map;

public class Overlay {

    private final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public OverlayOptions getOptions() {
        return options;
    }
}
