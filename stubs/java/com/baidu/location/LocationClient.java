// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not on Maven Central;
// the real one asks Baidu's servers). The service can't be reached here, so start() answers the
// listeners, on the main thread, with a BDLocation of type TypeServerError and no place, unless a
// test has set the place with setTestLocation.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation testLocation;

    private List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    /**
     * For tests only: the location that the next fixes answer with; null brings back failure.
     */
    public static void setTestLocation(BDLocation location) {
        testLocation = location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        // One answer per start(), whatever scanSpan says; Baidu's client repeats every scanSpan
        // milliseconds when that is 1000 or more.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = testLocation != null ? testLocation : new BDLocation();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
