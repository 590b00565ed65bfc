/*
 * Serializable so it can travel as an Intent extra; both fields are public and mutable.
 */
package com.dradara.excel_lib_rary.data.entity;

import java.io.Serializable;

/**
 * The edited file that EditActivity hands back to its caller as "wpsFileModel".
 */
public class WpsFileModel implements Serializable {
    public String id;
    public String preview_url;
}
