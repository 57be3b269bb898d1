package com.zalrador.labour.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Position fixes through the Baidu location client, with the city name. Every answer, fix or
 * failure, goes to the OnBaiduMapInfoListener; release() stops the client.
 */
public class BaiduMapUtils {

    public interface OnBaiduMapInfoListener {
        /**
         * A failed fix has no city (BDLocation.getLocType() tells which kind it is).
         */
        void setBDlocation(BDLocation location);
    }

    private final LocationClient locationClient;
    /**
     * This may be set or changed after construction, as it is read at each answer.
     */
    private OnBaiduMapInfoListener onBaiduMapInfoListener;

    private final BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // An answer that arrives while no listener is set is dropped.
            if (onBaiduMapInfoListener != null) {
                onBaiduMapInfoListener.setBDlocation(location);
            }
        }
    };

    public BaiduMapUtils(Context context) {
        // The application context keeps the client from holding on to the caller's activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // The address, and so the city, is needed by the callers.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // Registered once here; release() takes it off again.
        locationClient.registerLocationListener(locationListener);
    }

    public void setOnBaiduMapInfoListener(OnBaiduMapInfoListener listener) {
        this.onBaiduMapInfoListener = listener;
    }

    public void startLoca() {
        locationClient.start();
    }

    /**
     * Stops the client and drops the listener; no answer arrives after this.
     */
    public void release() {
        // The listener comes off before the stop, and the field is cleared after it, so no answer
        // reaches the caller once release() returns.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        onBaiduMapInfoListener = null;
    }
}
