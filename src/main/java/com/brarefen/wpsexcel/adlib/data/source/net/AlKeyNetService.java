/*
 * Declares a GET to api/app/func/list with app_id as the query parameter, emitting the JSON reply
 * as an Observable.
 */
package com.brarefen.wpsexcel.adlib.data.source.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AlKeyNetService {
    @GET("api/app/func/list")
    Observable<JsonObject> getKeys(@Query("app_id") String appId);
}
