/*
 * Declares the GET request that fetches the function-key list for an app id.
 */
package com.brarefen.adlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AlKeyNetService {

    @GET("api/app/func/list")
    Observable<JsonObject> getKeys(@Query("app_id") String app_id);
}
