/*
 * Networking helper for the sign-in service. userService lazily builds one Retrofit proxy with
 * Gson and RxJava 2 adapters. request subscribes a call off the main thread and routes the code,
 * data and msg answer either to a callback or to the view's message.
 */
package com.brarefen.wpsexcel.model.net;

import android.content.Context;

import com.brarefen.wpsexcel.R;
import com.brarefen.wpsexcel.view.BaseView;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserClient {
    /**
     * Shared by the whole process, so only the first caller's context is used to read the base
     * URL.
     */
    private static UserService userService;

    /**
     * Built on first use with the user_base_url setting.
     */
    public static synchronized UserService userService(Context context) {
        // Synchronizing on the class keeps two threads from building two proxies.
        if (userService == null) {
            userService = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.user_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(UserService.class);
        }
        return userService;
    }

    /**
     * Hands the answer's data on (main thread) for code 0; shows the service's message for any
     * other code, and a network message when no answer comes.
     */
    public static Disposable request(Observable<JsonObject> call, BaseView view, Consumer<JsonObject> onData) {
        // Network work runs on the io scheduler and results come back on the main thread, so
        // onData and showMessage may touch views.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> {
                    // If the answer lacks code, or a non-zero answer lacks msg, the exception
                    // thrown here is passed by RxJava to the error handler below, and the user
                    // sees the network message. An exception thrown inside onData takes the same
                    // path.
                    if (json.get("code").getAsInt() == 0) {
                        // An answer without data still calls onData, with an empty object rather
                        // than null.
                        onData.accept(json.has("data") ? json.getAsJsonObject("data") : new JsonObject());
                    } else {
                        view.showMessage(json.get("msg").getAsString());
                    }
                }, e -> view.showMessage("网络异常，请稍后再试"));
    }
}
