/*
 * Shows a Baidu map and, on creation, requests the places of posted recruitments. It puts a marker
 * at each place's lat and dimension values and centers on the first place at zoom 12. The request
 * stops when the activity is destroyed, runs on the io scheduler and applies its result on the
 * main thread. The map view receives the activity's pause, resume and destroy calls.
 */
package com.zalrador.labour.activity.OneKeyGetJob;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalrador.labour.R;
import com.zalrador.labour.base.AppClient;
import com.zalrador.labour.base.BaseActivity;
import com.zalrador.labour.base.SubscriberCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 地图找工作: the recruitments of workMap, one marker each at the place
 * (lat, dimension) they were published with.
 */
public class WorkPlaceMapActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private MapView mMapView;
    /**
     * Set in onCreate before getWorkPlaceMap starts, so the callback always finds it set.
     */
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_place_map);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvBack.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mv_work_place_map);
        mBaiduMap = mMapView.getMap();
        getWorkPlaceMap();
    }

    private void getWorkPlaceMap() {
        // bindUntilEvent(DESTROY) disposes the request when the activity is destroyed. The network
        // work runs on io, and the map work runs on the main thread.
        AppClient.getApiService().getWorkPlaceMap()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<WorkPlaceMapBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<WorkPlaceMapBean.DataBean> list) {
                        // A null list leaves the map untouched. An empty list clears it and leaves
                        // the camera where it was.
                        if (list == null) {
                            return;
                        }
                        mBaiduMap.clear();
                        LatLng first = null;
                        for (WorkPlaceMapBean.DataBean work : list) {
                            // The values are already numbers here, and dimension is passed as
                            // LatLng's second argument, the longitude.
                            LatLng point = new LatLng(work.getLat(), work.getDimension());
                            mBaiduMap.addOverlay(new MarkerOptions().position(point)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)));
                            // Every item gets a marker, so first is simply the list's first item.
                            if (first == null) {
                                first = point;
                            }
                        }
                        if (first != null) {
                            // Moves the camera to the first place at zoom 12, and only when the
                            // list had at least one item.
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(first, 12.0f));
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_topstyle1:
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
        // Frees the map view before the activity itself is torn down.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
