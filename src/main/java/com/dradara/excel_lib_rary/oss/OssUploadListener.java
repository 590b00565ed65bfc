/*
 * Receives upload progress and results from OssManager. The percent runs from 0 to 100, and
 * failure carries no cause.
 */
package com.dradara.excel_lib_rary.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.List;

/**
 * Called on the OSS SDK's threads.
 */
public interface OssUploadListener {
    void progress(int percent);

    void success(PutObjectRequest request, PutObjectResult result);

    void success(List<String> fileList);

    void failure();
}
