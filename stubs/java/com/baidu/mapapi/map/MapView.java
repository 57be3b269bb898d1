// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not on Maven Central). Written
// from the app's calls (activity_pmap's bmapView): getMap(), onResume(), onPause(), onDestroy().
// A plain View that can sit in a layout and holds the BaiduMap; no tiles are drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    private BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Empty here, while the real MapView resumes and pauses its map drawing with these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
