/*
 * Builds, once per process, the Retrofit instance used for key requests. It uses an OkHttp client
 * whose interceptor adds identifying headers to every call, with 10-second timeouts, Gson
 * conversion and RxJava 2 call adapters. The headers take the package name and version name from
 * AlAdManager at request time, so those values come from AlAdManager.init.
 */
package com.brarefen.wpsexcel.adlib.data.source.net;

import android.content.Context;
import android.os.Build;

import com.brarefen.wpsexcel.adlib.data.source.AlAdManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlRetrofitManager {

    private static volatile AlRetrofitManager instance;

    private Retrofit keyRetrofit;

    public static AlRetrofitManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AlRetrofitManager.class) {
                if (instance == null) {
                    // Only the application context is passed on, so the singleton never holds an
                    // Activity that a caller handed in.
                    instance = new AlRetrofitManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AlRetrofitManager(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // These values are read on each request rather than when the client is
                        // built, so a request always uses what AlAdManager holds at that moment.
                        String packageName = AlAdManager.getInstance().getPackageName();
                        String versionName = AlAdManager.getInstance().getVersionName();
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();
                        requestBuilder.addHeader("app_id", packageName);
                        requestBuilder.addHeader("app_version", versionName);
                        requestBuilder.addHeader("device_id", "");
                        requestBuilder.addHeader("device_name", Build.DEVICE);
                        requestBuilder.addHeader("equipment_vendors", Build.BRAND);
                        // For example, package com.brarefen.wpsexcel at version 1.2.1 gives
                        // "com.brarefen.wpsexcel-1.2.1".
                        requestBuilder.addHeader("User-Agent", packageName + "-" + versionName);
                        // newBuilder copies the original request, so the added headers go only on
                        // the request that is sent on.
                        return chain.proceed(requestBuilder.build());
                    }
                })
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL that ends in a slash; relative paths such as
        // api/app/func/list resolve beneath it.
        keyRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://www.keyservice.example:18889/")
                .build();
    }

    public Retrofit getKeyRetrofit() {
        return keyRetrofit;
    }
}
