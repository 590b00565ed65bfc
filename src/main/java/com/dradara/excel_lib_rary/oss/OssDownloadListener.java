/*
 * downloadWps calls success with the written path, or failure with the cause.
 */
package com.dradara.excel_lib_rary.oss;

/**
 * Called on the OSS SDK's threads.
 */
public interface OssDownloadListener {
    void success(String filePath);

    void failure(Exception e);
}
