/*
 * Builds a single Retrofit client for the key service and adds identifying headers to every
 * request. The package name and version are read from AlAdManager each time a request is sent, so
 * they reflect whatever init last stored.
 */
package com.brarefen.adlib.data.source.net;

import android.content.Context;
import android.os.Build;

import com.brarefen.adlib.AlAdManager;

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

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AlRetrofitManager getInstance(Context context) {
        if (instance==null) {
            synchronized (AlRetrofitManager.class) {
                if (instance==null) {
                    instance = new AlRetrofitManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AlRetrofitManager(Context context) {
        // 添加OkHttp拦截器, 向header添加参数
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        String packageName = AlAdManager.getInstance().getPackageName();
                        String versionName = AlAdManager.getInstance().getVersionName();

                        Request.Builder requestBuilder = chain.request().newBuilder();
                        requestBuilder.addHeader("app_id", packageName);
                        requestBuilder.addHeader("app_version", versionName);
                        requestBuilder.addHeader("device_id", "");
                        requestBuilder.addHeader("device_name", Build.DEVICE);
                        requestBuilder.addHeader("equipment_vendors", Build.BRAND);
                        requestBuilder.addHeader("User-Agent", packageName + '-' + versionName);
                        return chain.proceed(requestBuilder.build());
                    }
                })
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // Gson converts responses into types such as JsonObject, and the RxJava2 adapter lets
        // service methods return an Observable, as getKeys does.
        keyRetrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("http://www.keys.example:18889/")
                .build();

    }

    public Retrofit getKeyRetrofit() {
        return keyRetrofit;
    }
}
