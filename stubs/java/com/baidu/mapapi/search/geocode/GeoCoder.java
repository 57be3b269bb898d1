// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.geocode.GeoCoder (not on Maven
// Central; the real one asks Baidu's servers). Written from the app's calls: newInstance(),
// setOnGetGeoCodeResultListener, reverseGeoCode(ReverseGeoCodeOption), destroy(). The service
// can't be reached here, so a reverse geocode answers the listener, on the main thread, with
// error NETWORK_ERROR, unless a test has set the answer with setTestReverseResult.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private static ReverseGeoCodeResult testReverseResult;

    private OnGetGeoCoderResultListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    /**
     * For tests only: the answer of the next reverse geocodes; null brings back failure.
     */
    public static void setTestReverseResult(ReverseGeoCodeResult result) {
        testReverseResult = result;
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.getLocation() == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ReverseGeoCodeResult result = testReverseResult;
                if (result == null) {
                    result = new ReverseGeoCodeResult();
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
