/*
 * Builds the template preview and edit calls from WpsConfig's current token, app id, env and
 * platform. It runs them through request, which turns the service's envelope into listener
 * callbacks.
 */
package com.dradara.excel_lib_rary.data;

import com.dradara.excel_lib_rary.config.WpsConfig;
import com.dradara.excel_lib_rary.data.entity.WpsCommon;
import com.dradara.excel_lib_rary.data.entity.WpsResponse;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Template calls through WpsClient. The listener hears on the main thread: onSuccess with the
 * data for code 0, onError with the service's message or the network error otherwise.
 */
public class RemoteResp {

    public static void previewTemplate(String templateId, String fileType, LoadDataListener<WpsCommon> listener) {
        // Values are read at call time, so a user set at login is picked up by the next call.
        WpsConfig config = WpsConfig.getInstance();
        request(WpsClient.getInstance().wpsService().previewTemplate(config.getToken(), templateId,
                config.getAppid(), config.get_w_env(), fileType, config.get_w_platform()), listener);
    }

    public static void editPublicTemplate(String fileId, String fileType, LoadDataListener<WpsCommon> listener) {
        WpsConfig config = WpsConfig.getInstance();
        request(WpsClient.getInstance().wpsService().editPublicTemplate(config.getToken(), fileId,
                config.getAppid(), config.get_w_env(), fileType, config.get_w_platform()), listener);
    }

    private static void request(Observable<WpsResponse<WpsCommon>> call, LoadDataListener<WpsCommon> listener) {
        // onStart runs synchronously on the caller's thread, before the request is subscribed.
        listener.onStart();
        // The request runs on an io thread, and both outcomes are delivered on the main thread.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any non-zero code counts as an error: for example, code 1 passes its msg to
                    // onError.
                    if (response.getCode() == 0) {
                        listener.onSuccess(response.getData());
                    } else {
                        listener.onError(response.getMsg());
                    }
                }, e -> listener.onError(e.getMessage()));
    }
}
