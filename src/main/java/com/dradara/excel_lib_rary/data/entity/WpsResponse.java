/*
 * A deserialised envelope with no setters. T is the type of data, which is WpsCommon in the
 * template calls.
 */
package com.dradara.excel_lib_rary.data.entity;

/**
 * The WPS service's answer: code 0 with data, or another code with a message.
 */
public class WpsResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
