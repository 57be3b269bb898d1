// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (not on Maven Central). Written
// from the app's calls: clear(), addOverlay(OverlayOptions), animateMapStatus(MapStatusUpdate),
// setMyLocationEnabled(boolean). No map tiles can be had here; it keeps what is drawn on it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private List<Overlay> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Only remembered here; unlike Baidu's map, nothing moves.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * The overlays drawn since the last clear(), oldest first.
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * The last move asked for with animateMapStatus, or null.
     */
    public MapStatusUpdate getLastMapStatusUpdate() {
        return mapStatus;
    }
}
