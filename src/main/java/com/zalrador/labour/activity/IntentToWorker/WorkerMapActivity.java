/*
 * Shows a Baidu map and, on creation, asks the API for worker positions. It puts a marker on each
 * worker whose latitude and longitude strings parse as numbers, then moves the camera to the first
 * such marker. The request is bound to the activity's lifecycle, runs on the io scheduler and
 * delivers its result on the main thread, where the map is changed. The MapView receives the
 * activity's pause, resume and destroy calls.
 */
package com.zalrador.labour.activity.IntentToWorker;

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
 * 地图找人: the workers of workerMap, one marker each at their lat/lon.
 */
public class WorkerMapActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private MapView mMapView;
    /**
     * Set from mMapView in onCreate before getWorkerMap is called, so it is already set when
     * onSuccess uses it.
     */
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_map);
        tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
        tvBack.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.mv_worker_map);
        mBaiduMap = mMapView.getMap();
        getWorkerMap();
    }

    private void getWorkerMap() {
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so onSuccess
        // does not run against a destroyed map. subscribeOn and observeOn keep the network call
        // off the main thread and the overlay work on it.
        AppClient.getApiService().getWorkerMap()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubscriberCallBack<List<WorkerMapInfoBean.DataBean>>() {
                    @Override
                    protected void onSuccess(List<WorkerMapInfoBean.DataBean> list) {
                        // A null list leaves the map as it was. An empty list clears the map and
                        // adds nothing, and the camera stays put because first stays null.
                        if (list == null) {
                            return;
                        }
                        // Removes earlier overlays so the map shows only this reply's markers.
                        mBaiduMap.clear();
                        LatLng first = null;
                        for (WorkerMapInfoBean.DataBean worker : list) {
                            try {
                                // Latitude and longitude arrive as strings. A null or non-numeric
                                // value makes parseDouble throw, the catch below takes it, and
                                // only that worker is skipped.
                                LatLng point = new LatLng(Double.parseDouble(worker.getLat()),
                                        Double.parseDouble(worker.getLon()));
                                mBaiduMap.addOverlay(new MarkerOptions().position(point)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)));
                                // Keeps the first worker that parsed, not the first in the list.
                                // For example, if worker 0 fails and worker 1 parses, the camera
                                // goes to worker 1.
                                if (first == null) {
                                    first = point;
                                }
                            } catch (Exception e) {
                                // A worker without a usable position is left off the map.
                            }
                        }
                        if (first != null) {
                            // Animates to that first marker at zoom 12. It is skipped when no
                            // worker parsed.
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
        // Forwards the activity's pause to the map view before the activity's own onPause runs;
        // onResume and onDestroy below forward in the same way.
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
        mMapView.onDestroy();
        super.onDestroy();
    }
}
