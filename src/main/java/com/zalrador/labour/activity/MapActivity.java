/*
 * Lets the user set a work place. It shows a Baidu map and starts one location request. A fix that
 * has a city is marked and zoomed to, and its latitude, longitude, city and district are saved in
 * MyUtil. The address box starts with MyUtil's saved address, or gets the city if it is still
 * blank when the fix arrives. OK rejects an empty address, stores the trimmed text in MyUtil and
 * returns RESULT_OK.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.bean.MyUtil;
import com.zalrador.labour.utils.BaiduMapUtils;
import com.zalrador.labour.utils.StrUtil;

/**
 * 工作地点: the work place of a company's demand. The current position, when the location client
 * finds one, is marked on the map and kept in MyUtil (lat, lng, city) with the city as the address
 * to start from; "OK" keeps the address typed in MyUtil, where PublicNoWorkerActivity reads it.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private TextView tvSure;
    private EditText etAddress;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created in onCreate with its listener set before startLoca. release is called after the
     * first callback and again in onDestroy, so the helper is released whether or not a fix ever
     * arrives.
     */
    private BaiduMapUtils mapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvSure = (TextView) findViewById(R.id.tv_map_sure);
        etAddress = (EditText) findViewById(R.id.et_map_address);
        mMapView = (MapView) findViewById(R.id.mv_map);
        mBaiduMap = mMapView.getMap();
        tvBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // Prefills a saved address; the blank check in the callback then keeps the city from
        // replacing it.
        if (MyUtil.getAddress() != null) {
            etAddress.setText(MyUtil.getAddress());
        }
        mapUtils = new BaiduMapUtils(this);
        mapUtils.setOnBaiduMapInfoListener(new BaiduMapUtils.OnBaiduMapInfoListener() {
            @Override
            public void setBDlocation(BDLocation location) {
                // A null location, or one with no city, saves and marks nothing but still reaches
                // release below, so no second attempt is made.
                if (location != null && !StrUtil.isEmpty(location.getCity())) {
                    MyUtil.setLat(location.getLatitude());
                    MyUtil.setLng(location.getLongitude());
                    MyUtil.setCity(location.getCity());
                    // Only the city is checked, so the district is stored exactly as returned.
                    MyUtil.setQu(location.getDistrict());
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    // Clears any earlier overlay so only the current position shows.
                    mBaiduMap.clear();
                    mBaiduMap.addOverlay(new MarkerOptions().position(point)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)));
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17.0f));
                    // Fills in the city only when the trimmed box is blank, so typed text or a
                    // saved address is kept.
                    if (StrUtil.isEmpty(etAddress.getText().toString().trim())) {
                        etAddress.setText(location.getCity());
                    }
                }
                // Stops the helper after the first callback, whether or not that callback held a
                // usable fix.
                mapUtils.release();
            }
        });
        mapUtils.startLoca();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
                finish();
                break;
            case R.id.tv_map_sure:
                // The text is trimmed, so spaces alone count as empty; that case shows a toast and
                // the screen stays open.
                String address = etAddress.getText().toString().trim();
                if (StrUtil.isEmpty(address)) {
                    mToast(this, "请输入工作地点");
                    return;
                }
                // The address goes to MyUtil, not into a result Intent. After RESULT_OK the caller
                // must read it from MyUtil.
                MyUtil.setAddress(address);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the helper in case the screen closes before any callback; if the callback
        // already ran, this is a second release.
        mapUtils.release();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
