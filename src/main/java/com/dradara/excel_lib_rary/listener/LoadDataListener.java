/*
 * RemoteResp calls onStart first, then onError or onSuccess.
 */
package com.dradara.excel_lib_rary.listener;

public interface LoadDataListener<T> {
    void onStart();

    void onError(String message);

    void onSuccess(T data);
}
