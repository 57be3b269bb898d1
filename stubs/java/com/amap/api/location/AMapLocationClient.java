// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (not on Maven
// Central; the real one asks AMap's servers). The service can't be reached here, so
// startLocation() answers the listener, on the main thread, with a location whose error code is
// ERROR_CODE_FAILURE_CONNECTION, unless a test has set the place with setTestLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation testLocation;

    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AMapLocationClient(Context context) {
    }

    /**
     * For tests only: the location that the next fixes answer with; null brings back failure.
     */
    public static void setTestLocation(AMapLocation location) {
        testLocation = location;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        // One answer per startLocation, whatever the option says; AMap's client keeps answering at
        // its interval unless onceLocation is set.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                AMapLocation location = testLocation;
                if (location == null) {
                    location = new AMapLocation("lbs");
                    location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
                    location.setErrorInfo("location service not reachable");
                }
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
