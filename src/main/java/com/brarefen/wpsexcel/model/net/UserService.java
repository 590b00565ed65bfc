/*
 * Retrofit description of the sign-in endpoints. Each one posts form fields relative to
 * user_base_url and returns a cold Observable, which sends nothing until it is subscribed, as
 * UserClient.request does.
 */
package com.brarefen.wpsexcel.model.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The sign-in service. Answers carry code 0 and data, or another code and msg.
 */
public interface UserService {
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<JsonObject> register(@Field("phone") String phone, @Field("pwd") String pwd);

    /** data: token and user_id. */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<JsonObject> login(@Field("phone") String phone, @Field("pwd") String pwd);

    @FormUrlEncoded
    @POST("api/user/code")
    Observable<JsonObject> sendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/user/cancel")
    Observable<JsonObject> cancel(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);
}
