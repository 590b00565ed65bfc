/*
 * Builds a Retrofit implementation of WpsService once and hands it out through a lazily created
 * singleton. getInstance creates the instance and runs init on its first call, so every later call
 * returns the same client and the same service. wpsService logs an error and returns null if the
 * service was never built.
 */
package com.dradara.excel_lib_rary.data.net;

import android.util.Log;

import com.dradara.excel_lib_rary.config.WpsConfig;
import com.dradara.excel_lib_rary.data.WpsService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WpsClient {
    private WpsService wpsService;
    private static WpsClient wpsClient;
    private static String TAG = WpsClient.class.getSimpleName();

    private WpsClient() {
    }

    public static WpsClient getInstance() {
        if (wpsClient == null) {
            wpsClient = new WpsClient();
            wpsClient.init();
        }
        return wpsClient;
    }


    /**
     * Requests use OkHttp with 10-second write, connect and read timeouts. Gson converts the
     * bodies, and the RxJava2 adapter lets service methods return Observables. The base URL is
     * read from WpsConfig only here, so it is fixed for the life of the singleton.
     */
    private void init() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
         Retrofit retrofitClient = new Retrofit
                .Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                 .baseUrl(WpsConfig.getInstance().getBaseUrl())
                 .build();

         // getInstance assigns the static field before it calls init, so this writes to the same
         // object as this.
         wpsClient.wpsService = retrofitClient.create(WpsService.class);
    }

    public WpsService wpsService() {
        if (wpsClient == null || wpsService == null) {
            Log.e(TAG, "请初始化我");
            return null;
        }
        return wpsService;
    }


}
