/*
 * Wraps one OSS client and bucket, both set up by init, and runs uploads and downloads
 * asynchronously, reporting through the listener interfaces. Upload keys are built from the app
 * id, env, user id and object name. A download streams the object into a local file before
 * reporting success. init must run before either transfer, since both use oss and bucket.
 */
package com.dradara.excel_lib_rary.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves WPS files between this device and the OSS bucket that the app names at its start.
 */
public class OssManager {
    private static OssManager instance;

    private OSS oss;
    private String bucket;

    private OssManager() {
    }

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * Calling init again replaces the client and bucket for later transfers. The application
     * context is passed, so the client does not hold the caller's activity.
     */
    public void init(Context context, String endpoint, String bucket, String accessKeyId, String accessKeySecret) {
        this.bucket = bucket;
        // An endpoint given by IP address takes the bucket in the path and this Host header.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        oss = new OSSClient(context.getApplicationContext(), endpoint,
                new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret), configuration);
    }

    /**
     * Puts the local file under wps/appid/env/userId/objectName.
     */
    public void updateWpsFileToIjjStatic(String localPath, String objectName, String appid, String env,
                                         String userId, OssUploadListener listener) {
        // For example, appid a1, env prod, userId 42 and objectName s.xlsx give the key
        // wps/a1/prod/42/s.xlsx.
        String key = "wps/" + appid + "/" + env + "/" + userId + "/" + objectName;
        PutObjectRequest request = new PutObjectRequest(bucket, key, localPath);
        // Reports the percent of bytes sent: 512 of 2048 gives 25. A total of zero or less reports
        // 100.
        request.setProgressCallback((r, current, total) -> listener.progress(total > 0 ? (int) (current * 100 / total) : 100));
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                listener.success(r, result);
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                // The exceptions are not passed on; the listener only learns that the upload
                // failed.
                listener.failure();
            }
        });
    }

    /**
     * Writes the object's bytes to localPath.
     */
    public void downloadWps(String localPath, String objectKey, OssDownloadListener listener) {
        oss.asyncGetObject(new GetObjectRequest(bucket, objectKey), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest r, GetObjectResult result) {
                // Both streams close when the block ends, whether it returns normally or throws.
                try (InputStream in = result.getObjectContent(); OutputStream out = new FileOutputStream(localPath)) {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the object.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // Part of the file may already be written at localPath; success is not
                    // reported after a failure.
                    listener.failure(e);
                    return;
                }
                listener.success(localPath);
            }

            @Override
            public void onFailure(GetObjectRequest r, ClientException clientException, ServiceException serviceException) {
                // Passes the client-side error when there is one, and otherwise the service's
                // error.
                listener.failure(clientException != null ? clientException : serviceException);
            }
        });
    }
}
