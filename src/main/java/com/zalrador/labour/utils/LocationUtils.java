package com.zalrador.labour.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One position fix through the AMap location client. The answer, fix or failure, goes to the
 * OnItemClickListener set at the time it arrives, which may be after startLocation().
 */
public class LocationUtils implements AMapLocationListener {

    public interface OnItemClickListener {
        /**
         * address is the fix's address when the service gives one; err is null for a fix and the
         * service's error text for a failure (the location then carries no place).
         */
        void onItemClick(double longitude, double latitude, AMapLocation location, String address, String err);
    }

    private final AMapLocationClient locationClient;
    private OnItemClickListener onItemClickListener;

    public LocationUtils(Context context) {
        // The application context keeps the client from holding on to the caller's activity.
        locationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The client gives a single fix per start.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void startLocation() {
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // One fix is enough, so the client is stopped after the first answer.
        locationClient.stopLocation();
        // With no listener set at that moment, the answer is dropped. The client has already
        // stopped by then.
        if (location == null || onItemClickListener == null) {
            return;
        }
        // err is null exactly when the error code is LOCATION_SUCCESS.
        String err = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? null : location.getErrorInfo();
        onItemClickListener.onItemClick(location.getLongitude(), location.getLatitude(), location,
                location.getAddress(), err);
    }
}
