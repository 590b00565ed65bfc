/*
 * Holds one file's id, name, preview_url and download_url as read from the service's JSON. The
 * class has no setters, so only deserialisation fills the fields.
 */
package com.dradara.excel_lib_rary.data.entity;

/**
 * A file on the WPS service. download_url is the OSS object key that holds its bytes.
 */
public class WpsCommon {
    private String id;
    private String name;
    private String preview_url;
    private String download_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getDownload_url() {
        return download_url;
    }
}
