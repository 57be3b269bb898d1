package com.zalrador.labour.base;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client for ApiService once. Its paths are relative, so the base URL is
 * ApiService.HOST plus "laowu/". Replies read as String (upLoadImages) come through the scalars
 * converter; every other type through Gson. Callbacks of enqueued calls run on the main thread, as
 * Retrofit does on a device (it only finds that out from a Dalvik VM).
 */
public class AppClient {

    private static ApiService apiService;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiService.HOST + "laowu/")
                    .client(client)
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }
}
