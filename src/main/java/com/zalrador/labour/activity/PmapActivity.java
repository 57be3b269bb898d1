/*
 * Shows a map centred on a coordinate passed in the intent and marks that point. onCreate finds
 * the views, creates a GeoCoder whose listener handles both kinds of lookup result, then starts a
 * reverse geocode of the coordinate. When a result arrives without error, the listener clears the
 * map, adds one marker at the result location and animates to zoom 17. The map view and geocoder
 * follow the activity's pause, resume and destroy calls.
 */
package com.zalrador.labour.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalrador.labour.R;
import com.zalrador.labour.base.BaseActivity;

public class PmapActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvBack;
	private TextView tvTitle;
	private String address;
	
	GeoCoder mSearch = null;
	BaiduMap mBaiduMap = null;
	MapView mMapView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pmap);
		initview();
		initdata();
	    addListeners();
	}
	
	/**
	 * Both callbacks do the same thing: a null or failed result is ignored and the map left as it
	 * is; otherwise earlier overlays are cleared so only the new marker shows.
	 */
	OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
	        public void onGetGeoCodeResult(GeoCodeResult result) {
	            if (result == null
	                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
	                return;
	            }
	            mBaiduMap.clear();
	            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
	                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)));
	            MapStatusUpdate u = MapStatusUpdateFactory
	                    .newLatLngZoom(result.getLocation(), 17.0f);
	            mBaiduMap.animateMapStatus(u);
	          //result.getLocation() 解析后经纬度 
	        }
	        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	            if (result == null
	                    || result.error != SearchResult.ERRORNO.NO_ERROR) {
	                return;
	            }
	            mBaiduMap.clear();
	            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
	                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ease_icon_marka)));
	            MapStatusUpdate u = MapStatusUpdateFactory
	                    .newLatLngZoom(result.getLocation(), 17.0f);
	            mBaiduMap.animateMapStatus(u);
	            //result经纬度解析后地址
	        }
	    };

	/**
	 * Must run before initdata, which uses tvTitle and mSearch.
	 */
	private void initview(){
		tvBack = (TextView) findViewById(R.id.tv_back_topstyle1);
		tvTitle = (TextView) findViewById(R.id.tv_title_topstyle1);
		tvBack.setVisibility(View.VISIBLE);
	    mMapView = (MapView) findViewById(R.id.bmapView);
	    mBaiduMap = mMapView.getMap();
	    mSearch = GeoCoder.newInstance();   //地址与经纬度转换
	    mSearch.setOnGetGeoCodeResultListener(listener);
	}
	
	private void initdata(){
		tvTitle.setText("地图");
	    //默认坐标 34.198944,108.883649 

	    double lat = 0.0;
	    double lng = 0.0;
	  
	    try {
	        // Missing extras fall back to the default pair; any error while reading the intent is
	        // swallowed, leaving 0.0 for the check below.
	        lat = getIntent().getDoubleExtra("lat", 34.198944);
	        lng = getIntent().getDoubleExtra("lng", 108.883649);
	    } catch (Exception e) {
	    }

	    // A zero in either value, e.g. lat passed as 0.0, counts as unset, and both values are
	    // replaced with the defaults.
	    if (lat == 0.0 || lng == 0.0) {
	        lat = 34.198944;
	        lng = 108.883649;
	    }
	    ReverseGeoCodeOption options = new ReverseGeoCodeOption().location(new LatLng(lat,lng));
	    mSearch.reverseGeoCode(options);
	}

	
	private void addListeners(){
		tvBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_topstyle1:
			finish();
			break;
		}
	}
	
	/**
	 * Forwards the pause to the map view before the activity's own pause.
	 */
	@Override
	public void onPause() {
	    mMapView.onPause();
	    super.onPause();
	}

	@Override
	public void onResume() {
	    // Forwards the resume to the map view before the activity's own resume.
	    mMapView.onResume();
	    super.onResume();
	}

	@Override
	protected void onDestroy() {
	    // Releases the map view and the geocoder before the activity's own teardown.
	    mMapView.onDestroy();
	    mSearch.destroy();  //关闭地址与经纬度转换
	    super.onDestroy();
	}
}
