/*
 * Describes the WPS file endpoints for Retrofit. Each call sends its app id, env, platform and
 * file id or type as query parameters. newFile, preview and upload return the raw JSON object. The
 * download and template calls return the code, msg and data envelope that RemoteResp unpacks.
 */
package com.dradara.excel_lib_rary.data;

import com.dradara.excel_lib_rary.data.entity.WpsCommon;
import com.dradara.excel_lib_rary.data.entity.WpsResponse;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The WPS file service. Every call carries the user's token in the "token" header.
 */
public interface WpsService {

    /**
     * Retrofit leaves a null query value out of the URL and drops the header when the token is
     * null, for example while nobody is signed in.
     */
    @POST("api/wps/file/new")
    Observable<JsonObject> newFile(@Header("token") String token, @Query("_w_app_id") String appid,
                                   @Query("_w_env") String env, @Query("file_type") String fileType,
                                   @Query("_w_platform") String platform, @Query("name") String name);

    /**
     * The JSON is returned as is; the caller reads its fields itself.
     */
    @GET("api/wps/file/preview")
    Observable<JsonObject> preview(@Header("token") String token, @Query("file_id") String fileId,
                                   @Query("_w_app_id") String appid, @Query("_w_env") String env,
                                   @Query("file_type") String fileType, @Query("_w_platform") String platform);

    /**
     * The body names an uploaded OSS object (download_url) and the file's name.
     */
    @POST("api/wps/file/upload")
    Observable<JsonObject> upload(@Header("token") String token, @Body RequestBody body);

    /**
     * The file's name and the OSS object key to download it from.
     */
    @GET("api/wps/file/download")
    Observable<WpsResponse<WpsCommon>> getNewFile(@Header("token") String token, @Query("file_id") String fileId,
                                                  @Query("_w_app_id") String appid, @Query("_w_env") String env,
                                                  @Query("_w_platform") String platform);

    /**
     * Takes the same query parameters as preview but is keyed by template_id, and it is answered
     * with the WpsCommon envelope.
     */
    @GET("api/wps/template/preview")
    Observable<WpsResponse<WpsCommon>> previewTemplate(@Header("token") String token, @Query("template_id") String templateId,
                                                       @Query("_w_app_id") String appid, @Query("_w_env") String env,
                                                       @Query("file_type") String fileType, @Query("_w_platform") String platform);

    /**
     * Copies a public template into a new file of the user's.
     */
    @POST("api/wps/template/edit")
    Observable<WpsResponse<WpsCommon>> editPublicTemplate(@Header("token") String token, @Query("file_id") String fileId,
                                                          @Query("_w_app_id") String appid, @Query("_w_env") String env,
                                                          @Query("file_type") String fileType, @Query("_w_platform") String platform);
}
