/*
 * Check-in screen fragment that shows a live clock and, for each location message its handler
 * gets, the distance to a derived destination point. A self-reposting Runnable writes the time
 * into mTime_tv. onViewCreated starts it and onDestroyView cancels it, so the clock runs only
 * while the view exists. The handler colours the submit area by whether that distance is within
 * DISTANCE metres.
 */
package com.zalrador.labour.fragment;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.zalrador.labour.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 打卡页面
 */

public class EventFragment extends Fragment{
    private Button btn_quickAsk;
    private SensorManager mSensorManager;
    private LocationClientOption mOption;
    private LocationClient client;
    /**
     * Check-in radius in metres, matching the 米 unit shown in the distance text.
     */
    private int DISTANCE = 200;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private int mCurrentDirection = 0;
    private LatLng mCenterPos;
    private Double lastX = 0.0;
    private MyLocationData locData;
    private InfoWindow mInfoWindow;
    private LatLng mDestinationPoint;
    private double mDistance = 0.0d;
    public TextView mTime_tv;
    private TextView mDistance_tv;
    private RelativeLayout commit_bt;
    private float mZoomScale = 0.0f;
    private BaiduMap mBaiduMap;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置全透状态栏
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent status-bar flag is set on the host window before super.onCreate, so it
        // affects the whole activity, not just this fragment.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_eventdaka,container,false);
        return view;
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the fragment; msg.obj must be a BDLocation or the cast fails.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BDLocation location = (BDLocation) msg.obj;
            LatLng LocationPoint = new LatLng(location.getLatitude(), location.getLongitude());
            // The destination is the current position scaled by 1.0001 on both axes. For example,
            // latitude 30.0 becomes 30.003 and longitude 120.0 becomes 120.012.
            mDestinationPoint = new LatLng((location.getLatitude() * 1.0001), location.getLongitude() * 1.0001);// 目的地
            mDistance = DistanceUtil.getDistance(mDestinationPoint, LocationPoint);
            // Within range the button turns yellow and the my-location layer is turned off;
            // outside it the button turns gray and the layer is shown.
            if (mDistance <= DISTANCE) {
                commit_bt.setBackgroundDrawable(getResources().getDrawable(R.mipmap.restaurant_btbg_yellow));
                mBaiduMap.setMyLocationEnabled(false);
            } else {
                commit_bt.setBackgroundDrawable(getResources().getDrawable(R.mipmap.restaurant_btbg_gray));
                mBaiduMap.setMyLocationEnabled(true);
            }
            mDistance_tv.setText("距离目的地：" + mDistance + "米");
        }

    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTime_tv = (TextView) view.findViewById(R.id.arriver_timetv);
        btn_quickAsk = (Button) view.findViewById(R.id.btn_quickAsk);
        // Runs the first tick at once instead of after a second.
        mHandler.post(run);
    }

    @Override
    public void onDestroyView() {
        // This must run before the view goes away, or the pending tick would keep writing into the
        // old mTime_tv.
        mHandler.removeCallbacks(run);
        super.onDestroyView();
    }

    private Runnable run = new Runnable() { // 每秒刷新当前时间
        @Override
        public void run() {
            // 定义一个得到系统时间的对象
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");// 设置时间输出显示格式
            // Formatted with the 24-hour HH:mm:ss pattern built just above, for example 14:05:09.
            Date date = new Date(System.currentTimeMillis());// 得到系统时间
            mTime_tv.setText(simpleDateFormat.format(date));
            // Reposts itself every second until onDestroyView removes it.
            mHandler.postDelayed(run, 1000);
        }
    };
}
