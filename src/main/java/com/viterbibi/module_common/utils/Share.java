/*
 * Holds the process-wide isReview flag and loads it from a remote config endpoint.
 * getAppConfigData builds a GET URL with a fixed app id and version, the current time in
 * milliseconds, a 64-character random nonce from GernerateIDStr and app_type 0. It sends the
 * request asynchronously with OkHttp and, on a successful JSON reply, copies data.review into
 * isReview. The flag is volatile because the callback runs on an OkHttp worker thread while
 * readers may be on other threads.
 */
package com.viterbibi.module_common.utils;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 单例模式
 */
public class Share {
    public String TAG = Share.class.getSimpleName(); //log标签
    public volatile boolean isReview = false; // 提审状态

    private static Share instance;

    private Share(){

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static Share getInstance(){
        if (instance == null){
            instance = new Share();
        }

        return instance;
    }


    /** 随机生成指定长度的字符串，长度超过64时返回空串*/
    public String GernerateIDStr(int lenght) {
        // Each UUID string is 36 characters with four dashes, so two of them without dashes give
        // 64 hex digits. For example, lenght 8 returns the first 8 hex digits. A negative lenght
        // makes substring throw StringIndexOutOfBoundsException.
        if (lenght < 65) {
            String uuid = UUID.randomUUID().toString() + UUID.randomUUID().toString();
            return uuid.replaceAll("-", "").substring(0, lenght);
        } else {
            return "";
        }
    }


    public void getAppConfigData() {
        /** 参数 */
        String appId = "com.brarefen.wpsexcel";
        String appVersion = "1.2.1";
        long timeStamp = System.currentTimeMillis();
        String serverUrl = "http://config.appconfig.example:8008/app_config?" +
                          "app_id=%s" +
                          "&app_version=%s" +
                          "&timestamp=%s" +
                          "&nonce=%s" +
                          "&app_type=%d";
        // The timestamp fills a %s slot as a decimal long, and app_type is always 0, so the URL
        // ends in "&app_type=0".
        serverUrl = String.format(serverUrl, appId, appVersion, timeStamp, GernerateIDStr(64), 0);

        Log.d(TAG, "=======" + serverUrl);


        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(serverUrl)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status check so that error replies are
                // logged too. OkHttp lets a body be read only once.
                String result = response.body().string();

                Log.d(TAG, "onResponse: " + result);
                // An error status, a body that is not JSON, or JSON without data.review leaves
                // isReview as it was.
                if (!response.isSuccessful()) {
                    return;
                }

                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement;
                try {
                    jsonElement = jsonParser.parse(result);
                } catch (JsonParseException e) {
                    Log.d(TAG, "onResponse: " + e.getMessage());
                    return;
                }
                // A top-level array or primitive is ignored.
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();

                    JsonElement jsonData = jsonObject.get("data");
                    JsonObject objectData = jsonData != null && jsonData.isJsonObject() ? jsonData.getAsJsonObject() : null;
                    // instanceof rules out a missing or JSON null review. A string primitive
                    // counts as true only when it is "true"; any other non-boolean primitive
                    // counts as false.
                    if (objectData != null && objectData.get("review") instanceof JsonPrimitive) {
                        isReview = objectData.get("review").getAsBoolean();
                    }
                }
            }
        });
    }
}
